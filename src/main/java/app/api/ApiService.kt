package app.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The backend and config-service calls, made through Retrofit (AppComponent builds the client).
 */
interface ApiService {
    @GET
    suspend fun fetchRaw(@Url url: String): Response<ResponseBody>
}
