package app.tunnel

import android.os.Build
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipFile
import xyz.belrovia.app.tunnel.service.VpnTunnelService

/**
 * Finds a native binary (e.g. libtun2socks) or extracts it from the APK's lib/ or jni/
 * directory into the app's filesDir so it can be executed as a native process.
 */
object NativeLibraryExtractor {

    /**
     * Looks for a native library binary:
     *   1. Check nativeLibraryDir for {name}.so (standard native lib)
     *   2. Check filesDir for {name} (previously extracted)
     *   3. Extract from the APK's lib/{abi}/{name}.so or jni/{abi}/{name}.so
     *
     * Returns the File on success, null on failure.
     */
    fun findOrExtractLibrary(vpnService: VpnTunnelService, name: String): File? {
        // 1. Check standard native lib dir (file is libname.so)
        val nativeLibDir = vpnService.applicationInfo.nativeLibraryDir
        val nativeFile = File(nativeLibDir, "$name.so")
        if (nativeFile.exists()) {
            // setExecutable(true, false) grants execute to all users; if that fails, the cached
            // copy is tried next.
            if (!nativeFile.canExecute()) nativeFile.setExecutable(true, false)
            if (nativeFile.canExecute()) return nativeFile
        }

        // 2. Check already-extracted copy
        val cacheFile = File(vpnService.filesDir, name)
        // A cached file that exists but is not executable is overwritten by the extraction below.
        if (cacheFile.exists() && cacheFile.canExecute()) return cacheFile

        // 3. Extract from APK for each supported ABI
        val abis = Build.SUPPORTED_ABIS.filter { it.isNotBlank() }
        for (abi in abis) {
            // On x86 ("i686") devices the x86 build is used regardless of the listed ABI
            val effectiveAbi = if (System.getProperty("os.arch")?.contains("686") == true) "x86" else abi
            try {
                val apk = ZipFile(vpnService.applicationInfo.sourceDir)
                try {
                    val entry = apk.getEntry("lib/$effectiveAbi/$name.so")
                        ?: apk.getEntry("jni/$effectiveAbi/$name.so")
                        ?: continue
                    apk.getInputStream(entry).use { input ->
                        FileOutputStream(cacheFile).use { output ->
                            val buf = ByteArray(4096)
                            while (true) {
                                val n = input.read(buf)
                                // read returns -1 at end of stream, and 0 is treated the same way.
                                if (n <= 0) break
                                output.write(buf, 0, n)
                            }
                        }
                    }
                    // Readable and executable by all users, writable by the owner only.
                    cacheFile.setReadable(true, false)
                    cacheFile.setExecutable(true, false)
                    cacheFile.setWritable(true)
                    return cacheFile
                } finally {
                    apk.close()
                }
            } catch (_: Exception) {
                // Try next ABI
            }
        }
        // Reached when no ABI had an entry or every extraction threw.
        return null
    }
}
