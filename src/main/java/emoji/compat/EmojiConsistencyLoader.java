/*
 * Reads the platform's emoji consistency set by reflection and returns it only when every element
 * is an int array; a null result, any element of another type, or any reflection failure gives an
 * empty set.
 */
package emoji.compat;

import android.annotation.SuppressLint;

import java.util.Collections;
import java.util.Set;

public final class EmojiConsistencyLoader {
    @SuppressLint("BanUncheckedReflection")
    public static Set<int[]> loadConsistencySet() {
        try {
            final Set set = (Set) Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")
                    .invoke(null);

            if (set == null) return Collections.emptySet();

            for (final Object o : set) {
                if (!(o instanceof int[])) return Collections.emptySet();
            }
            return set;
        } catch (Throwable e) {
            return Collections.emptySet();
        }
    }
}
