package app.resource

import java.io.InputStream
import java.net.URL
import java.net.URLConnection

/**
 * Loads packaged resources through the class loader, falling back to the
 * system class loader when none is available. Caches are disabled so each
 * call opens a fresh stream.
 */
object ResourceLoader {
    @JvmStatic
    fun loadResource(path: String): InputStream? {
        val classLoader = ResourceLoader::class.java.classLoader
            ?: return ClassLoader.getSystemResourceAsStream(path)
        val resource: URL = classLoader.getResource(path) ?: return null
        val connection: URLConnection = resource.openConnection()
        connection.useCaches = false
        return connection.inputStream
    }
}
