/*
 * Declares the HTTP calls as suspend functions that Retrofit turns into requests against its base
 * URL, except fetchRaw, which takes its address per call. Most calls return a decoded response
 * model directly, so a non-2xx status surfaces as a thrown HttpException rather than as a value.
 * Only fetchRaw hands back the raw Response, so its caller reads the status and body itself.
 * updateCredentials returns nothing, so its caller sees only success or a thrown error.
 */
package app.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import xyz.belrovia.app.data.remote.api.model.AddCreditRequest
import xyz.belrovia.app.data.remote.api.model.AddCreditResponse
import xyz.belrovia.app.data.remote.api.model.AppConfigResponse
import xyz.belrovia.app.data.remote.api.model.DeviceCreditResponse
import xyz.belrovia.app.data.remote.api.model.DeviceRegisterRequest
import xyz.belrovia.app.data.remote.api.model.LeaderboardResponse
import xyz.belrovia.app.data.remote.api.model.RedeemCodeRequest
import xyz.belrovia.app.data.remote.api.model.RedeemCodeResponse
import xyz.belrovia.app.data.remote.api.model.ServerListResponse
import xyz.belrovia.app.data.remote.api.model.SetNicknameRequest
import xyz.belrovia.app.data.remote.api.model.SetNicknameResponse
import xyz.belrovia.app.data.remote.api.model.SharedConfigGetResponse
import xyz.belrovia.app.data.remote.api.model.SharedConfigPayload
import xyz.belrovia.app.domain.model.Server

/**
 * The backend and config-service calls, made through Retrofit (AppComponent builds the client).
 */
interface ApiService {
    @GET
    suspend fun fetchRaw(@Url url: String): Response<ResponseBody>

    /**
     * Registration answers with the same credit model as getDeviceCredit, so a caller can read the
     * credit straight from it.
     */
    @POST("api/device/register")
    suspend fun registerDevice(@Body request: DeviceRegisterRequest): DeviceCreditResponse

    /**
     * app_id is "default" when the caller omits it; both values go in the query string.
     */
    @GET("api/device/credit")
    suspend fun getDeviceCredit(@Query("device_id") deviceId: String, @Query("app_id") appId: String = "default"): DeviceCreditResponse

    @POST("api/device/credit/add")
    suspend fun addCredit(@Body request: AddCreditRequest): AddCreditResponse

    @POST("api/device/nickname")
    suspend fun setNickname(@Body request: SetNicknameRequest): SetNicknameResponse

    @GET("api/leaderboard")
    suspend fun fetchLeaderboard(): LeaderboardResponse

    @POST("api/redeem")
    suspend fun redeemCode(@Body request: RedeemCodeRequest): RedeemCodeResponse

    /** Stores a shared config under a new cloud code (share_code in the answer). */
    @POST("api/shared-config")
    suspend fun uploadSharedConfig(@Body payload: SharedConfigPayload): SharedConfigGetResponse

    /** A config shared with burn_after_read is served once; an expired or unknown code is a 404/410. */
    @GET("api/shared-config/{code}")
    suspend fun fetchSharedConfig(@Path("code") code: String): SharedConfigGetResponse

    @GET("api/servers")
    suspend fun fetchServers(): ServerListResponse

    /** Sends a server's custom credentials; fetchServers serves them back. */
    @PUT("api/servers/credentials")
    suspend fun updateCredentials(@Body server: Server)

    @GET("api/app-config")
    suspend fun fetchAppConfig(): AppConfigResponse
}
