/*
 * Small helpers for building strings and stamping a Bundle with a long value, plus a provider
 * factory that gives each created instance the singleton strategy.
 */
package app.utils;

import android.os.Bundle;

import app.util.compare.CompareKey;

import app.providers.ProviderFactory;
import app.providers.ProviderInstance;
import app.providers.Strategies;

import com.google.android.gms.ads.internal.zzv;

public final class LogHelpers implements ProviderFactory {
    @Override
    public ProviderInstance create(CompareKey key) {
        // Every key gets the same Singleton strategy object.
        return new ProviderInstance(key, Strategies.Singleton.INSTANCE);
    }

    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    public static void putCurrentTimeMillis(String key, Bundle bundle) {
        // Overwrites any earlier long stored under the same key.
        bundle.putLong(key, zzv.zzC().a());
    }

    public static StringBuilder newStringBuilder(String first, String second, String third) {
        StringBuilder append = new StringBuilder(first).append(second);
        append.append(third);
        return append;
    }

    /**
     * Appends to the caller's builder, so the builder changes too; a builder holding "t=" with
     * value 5 and suffix "ms" gives "t=5ms".
     */
    public static String appendLongString(long value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
