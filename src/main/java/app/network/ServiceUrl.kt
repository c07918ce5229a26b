package app.network

/**
 * Every address of the app's own and outside services goes through [of]. Without the setting the
 * address stays as written; with the JVM system property `isv.server` set (for example
 * `-Disv.server=http://127.0.0.1:8080`, the stand-in server of stubs/server) `https://HOST/PATH`
 * becomes `http://127.0.0.1:8080/HOST/PATH`, and the stand-in routes by HOST.
 */
object ServiceUrl {
    const val SETTING = "isv.server"

    @JvmStatic
    fun of(url: String): String {
        val base = System.getProperty(SETTING)?.trimEnd('/')
        if (base.isNullOrEmpty()) return url
        return base + "/" + url.substringAfter("://")
    }
}
