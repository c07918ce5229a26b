package app.network

import okhttp3.Interceptor
import okhttp3.Response
import xyz.belrovia.app.util.ISVCrypto

/**
 * Signs every request of the app's API client with the timestamp, nonce and signature headers of
 * [ISVCrypto.buildSignedHeaders] for the request's path.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        for ((name, value) in ISVCrypto.buildSignedHeaders(request.url.encodedPath)) {
            builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
