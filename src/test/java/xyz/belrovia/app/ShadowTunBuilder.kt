/*
 * Shadows VpnService.Builder so VPN setup code can run under Robolectric. Each add call ignores
 * its arguments and returns the real builder, so call chains stay intact. establish returns a
 * read-write descriptor opened on a new temporary file.
 */
package xyz.belrovia.app

import android.net.VpnService
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.File

/** The phone's TUN device: Robolectric's Builder cannot parse addresses or hand back a descriptor. */
@Implements(VpnService.Builder::class)
class ShadowTunBuilder {
    /**
     * Robolectric fills this in with the builder being shadowed. Returning it from each add method
     * lets callers keep chaining.
     */
    @RealObject lateinit var real: VpnService.Builder
    @Implementation fun addAddress(address: String, prefixLength: Int) = real
    @Implementation fun addRoute(address: String, prefixLength: Int) = real
    @Implementation fun addDnsServer(address: String) = real
    @Implementation fun addAllowedApplication(packageName: String) = real
    @Implementation fun addDisallowedApplication(packageName: String) = real
    @Implementation fun establish(): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE)
}
