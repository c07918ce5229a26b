/*
 * Wraps a native library for string encryption, decryption and request signing, and falls back
 * when that library cannot be loaded. The load runs once, when the object is first used, and sets
 * a flag that every native-calling method checks first. Encrypted values carry an enc: prefix.
 * decrypt unwraps them, encrypt never wraps a value twice, and buildSignedHeaders pairs a
 * signature with a fresh timestamp and nonce.
 */
package xyz.belrovia.app.util

import java.io.File
import java.util.UUID

object ISVCrypto {
    /**
     * Tries the system library path first, then a path relative to the working directory, then
     * /tmp. A throwable at any stage ends as false.
     */
    private val loaded: Boolean = try {
        System.loadLibrary("isvcrypto")
        true
    } catch (_: Throwable) {
        try {
            val hostLib = File("build/host-native/libisvcrypto.so")
            if (hostLib.exists()) {
                System.load(hostLib.absolutePath)
                true
            } else {
                val tmpLib = File("/tmp/libisvcrypto.so")
                if (tmpLib.exists()) {
                    System.load(tmpLib.absolutePath)
                    true
                } else {
                    false
                }
            }
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * Does nothing when the library is absent, and the native return value is discarded.
     */
    fun configureFdsanErrorLevel() {
        if (!loaded) return
        try {
            nativeSetFdsanErrorLevel(1)
        } catch (_: Throwable) {
            // Failures of the native call are ignored.
        }
    }

    @JvmStatic
    private external fun nativeDecrypt(cipherText: String): String

    @JvmStatic
    private external fun nativeEncrypt(plainText: String): String

    @JvmStatic
    private external fun nativeSetFdsanErrorLevel(level: Int): Int

    @JvmStatic
    private external fun nativeSignProof(
        path: String,
        timestamp: String,
        nonce: String
    ): String

    /**
     * Decrypts an `enc:`-prefixed value:
     * - values without the prefix are returned unchanged
     * - a failed decryption yields an empty string
     */
    fun decrypt(cipherText: String): String {
        // Kept so that input without the prefix comes back exactly as given, with its quotes and
        // whitespace intact.
        val orig = cipherText

        // Normalize input early (handles quotes + stray whitespace).
        var cipherTextNormalized =
            orig.trim()
                .removeSurrounding("\"")
                .removeSurrounding("'", "'")
                .trim()

        if (!cipherTextNormalized.startsWith("enc:")) return orig
        if (!loaded) return ""

        var iteration = 0
        var currentInput = cipherTextNormalized

        // Bounded loop: normalize and decrypt while the value still begins with `enc:`.
        while (currentInput.startsWith("enc:") && iteration < 5) {
            val normalized =
                currentInput.trim()
                    .removeSurrounding("\"")
                    .removeSurrounding("'", "'")
                    .trim()

            // A native result that is empty or still starts with enc: counts as failure. So after
            // one successful pass, the value no longer has the prefix and the loop ends.
            val out = if (!normalized.startsWith("enc:")) {
                currentInput
            } else if (loaded) {
                try {
                    nativeDecrypt(normalized)
                } catch (_: Throwable) {
                    ""
                }.takeIf { it.isNotEmpty() && !it.startsWith("enc:") } ?: ""
            } else {
                ""
            }

            // If decryption failed, return blank rather than raw `enc:...`.
            if (out.isEmpty() || out == currentInput) return ""

            currentInput = out
            // Also strips quotes around the decrypted text, so a result of "abc" is returned as
            // abc.
            currentInput = currentInput.trim().removeSurrounding("\"").removeSurrounding("'", "'").trim()

            iteration++
        }

        // If loop exited without success, ensure we never return raw enc:.
        return if (currentInput.startsWith("enc:")) "" else currentInput
    }

    /**
     * Empty, already-prefixed or unloaded inputs pass through unchanged. Native output that
     * throws, is empty or lacks enc: also yields the plain text.
     */
    fun encrypt(plainText: String): String {
        if (plainText.isEmpty()) return plainText
        if (plainText.startsWith("enc:")) return plainText
        if (!loaded) return plainText
        return try {
            val out = nativeEncrypt(plainText)
            if (out.isEmpty() || !out.startsWith("enc:")) plainText else out
        } catch (_: Throwable) {
            plainText
        }
    }

    fun buildSignedHeaders(path: String): Map<String, String> {
        // Seconds since the epoch as decimal text. The nonce is a random UUID's 32 hex digits with
        // the dashes removed.
        val timestamp = (System.currentTimeMillis() / 1000L).toString()
        val nonce = UUID.randomUUID().toString().replace("-", "")

        // The three headers are still returned, with an empty signature, when the library is
        // missing or signing throws.
        val signature = if (!loaded) {
            ""
        } else {
            try {
                nativeSignProof(path, timestamp, nonce)
            } catch (_: Throwable) {
                ""
            }
        }

        return mapOf(
            "X-ISV-Timestamp" to timestamp,
            "X-ISV-Nonce" to nonce,
            "X-ISV-Signature" to signature
        )
    }
}
