/*
 * Drives ApiService through Retrofit over real HTTP to a StandInServer, which the use block opens
 * around the whole test and closes after it. The server is seeded only with the servers answer and
 * keeps nickname, credit and shared-config state between calls. The calls must therefore run in
 * the order written, because later checks read what earlier calls left.
 */
package app.api

import app.network.HeaderInterceptor
import app.network.ServiceUrl
import app.network.StandInServer
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import xyz.belrovia.app.data.remote.api.model.AddCreditRequest
import xyz.belrovia.app.data.remote.api.model.SetNicknameRequest
import xyz.belrovia.app.data.remote.api.model.SharedConfigPayload
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {
    /** Built as AppComponent builds it: OkHttp with the header and logging interceptors, Gson, the backend base URL. */
    private fun api(): ApiService {
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor())
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }).build()
        return Retrofit.Builder().baseUrl(ServiceUrl.of("https://backend.example/")).client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson())).build().create(ApiService::class.java)
    }

    @Test
    fun callsReachTheServerAndTheirResultsComeBack() = StandInServer(mapOf("servers" to """{"servers":[{"id":3,"name":"S","host":"h","protocol":"SSH","country":"C","countryCode":"CC"}]}""")).use {
        runBlocking {
            val api = api()
            assertEquals("ana", api.setNickname(SetNicknameRequest(deviceId = "d1", nickname = "ana")).nickname)
            api.setNickname(SetNicknameRequest(deviceId = "d2", nickname = "bo"))
            api.addCredit(AddCreditRequest(deviceId = "d2"))
            val credit = api.addCredit(AddCreditRequest(deviceId = "d2", secondsToAdd = 60))
            // 7260 is the 60 seconds asked for here on top of what the earlier call without
            // secondsToAdd left on d2.
            assertEquals(7260L, credit.totalCreditSeconds)
            assertEquals(1, credit.isVip)
            // Entries are ranked by totalRewards, highest first: d2's two credit calls put bo
            // ahead of ana, who has none.
            assertEquals(listOf("bo" to 2, "ana" to 0), api.fetchLeaderboard().leaderboard.map { it.nickname to it.totalRewards })

            api.updateCredentials(Server(id = 3, name = "S", host = "h", protocol = Protocol.SSH, country = "C", countryCode = "CC", customUsername = "u"))
            // The fetched list shows the username set by updateCredentials, so the server kept the
            // update.
            assertEquals("u", api.fetchServers().servers.single().customUsername)

            val code = api.uploadSharedConfig(SharedConfigPayload(protocol = "SSH", configData = "{\"host\":\"h\"}", burnAfterRead = 1)).shareCode
            assertNotNull(code)
            val shared = api.fetchSharedConfig(code!!)
            assertTrue(shared.success)
            assertEquals("{\"host\":\"h\"}", shared.configData)
            try {
                api.fetchSharedConfig(code)
                // Retrofit throws HttpException for a non-2xx answer to a suspend call, so
                // reaching fail means the second read was served.
                fail("a config shared with burn after import is served once")
            } catch (e: HttpException) {
                assertEquals(404, e.code())
            }
            // An expiry of 1 is already behind the clock, so the server answers 410 rather than
            // 404.
            val expired = api.uploadSharedConfig(SharedConfigPayload(protocol = "SSH", configData = "c", expiresAt = 1L)).shareCode!!
            try {
                api.fetchSharedConfig(expired)
                fail("an expired config is not served")
            } catch (e: HttpException) {
                assertEquals(410, e.code())
            }
        }
    }
}
