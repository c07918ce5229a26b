package app.compat.text;

import android.content.pm.PackageManager;

/**
 * Factory for creating {@link PackageManager.PackageInfoFlags} objects.
 */
public final class PackageFlagsFactory {

    /**
     * Creates a {@link PackageManager.PackageInfoFlags} with no flags set.
     *
     * @return A new {@link PackageManager.PackageInfoFlags} instance.
     */
    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        // PackageInfoFlags exists from API 33. A value of 0L requests no optional package
        // information.
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
