/*
 * String-building helpers and a check that classifies numeric state codes.
 */
package app.utils;

import java.util.Collections;
import java.util.HashMap;

public final class MiscUtils {
    /**
     * Produces str, first, str2 and second in that order; (1, 2, "a=", ",b=") gives "a=1,b=2".
     */
    public static String concatIntsAndStrings(int first, int second, String str, String str2) {
        StringBuilder builder = new StringBuilder(str);
        builder.append(first);
        builder.append(str2);
        builder.append(second);
        return builder.toString();
    }

    public static String appendCharAndBuild(StringBuilder str, String text, char tag) {
        str.append(text);
        str.append(tag);
        return str.toString();
    }

    public static void makeUnmodifiable(HashMap map) {
        Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * Codes 1 and 2 give false and codes 3 and 4 give true, while any other value throws a
     * NullPointerException.
     */
    public static boolean isFinalState(int state) {
        if (state != 1 && state != 2) {
            if (state != 3) {
                if (state == 4) {
                    return true;
                }
                throw null;
            }
            return true;
        }
        return false;
    }
}
