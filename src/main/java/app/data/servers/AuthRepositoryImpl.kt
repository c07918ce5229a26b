/*
 * Authenticates a PRO account against a remote endpoint and stores the confirmed account,
 * alongside thin wrappers that write the theme and tier through UserPreferencesManager.
 * authenticatePro runs on the IO dispatcher: it builds a GET query from trimmed, URL-encoded
 * inputs and executes it synchronously. It then parses the JSON reply and checks auth, device
 * binding and expiry in that order before writing to the DataStore. Every failure, including
 * thrown exceptions, is returned as Result.failure rather than thrown.
 */
package app.data.servers

import androidx.datastore.preferences.core.edit
import app.api.ApiService
import app.network.ServiceUrl
import app.data.preferences.PreferencesKeys
import app.data.preferences.UserPreferencesManager
import app.data.preferences.dataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val preferencesManager: UserPreferencesManager,
    private val okHttpClient: OkHttpClient
) : AuthRepository {

    override suspend fun logout(selectedTheme: String) {
        preferencesManager.saveSelectedTheme(selectedTheme)
    }

    /** The account tier, kept where UserPreferencesManager reads it (user_tier). */
    suspend fun saveTier(tier: String) = preferencesManager.saveUserTier(tier)

    /**
     * Writes the same user_tier value as saveTier; the two differ only in name.
     */
    suspend fun setPlan(plan: String) = preferencesManager.saveUserTier(plan)

    override suspend fun authenticatePro(
        username: String,
        password: String,
        deviceId: String,
        deviceModel: String
    ): Result<ProAuthResult> = withContext(Dispatchers.IO) {
        // The catch below turns any exception, such as network or JSON parse errors, into a
        // failure carrying that exception's localized message.
        try {
            // Each value is trimmed before encoding, and the same trimmed username is later stored
            // and returned. UTF-8 encoding keeps characters such as & or = in a value from
            // splitting the query.
            val query = "?username=${java.net.URLEncoder.encode(username.trim(), "UTF-8")}" +
                        "&password=${java.net.URLEncoder.encode(password.trim(), "UTF-8")}" +
                        "&device_id=${java.net.URLEncoder.encode(deviceId.trim(), "UTF-8")}" +
                        "&device_model=${java.net.URLEncoder.encode(deviceModel.trim(), "UTF-8")}"

            val req = Request.Builder()
                .url(ServiceUrl.of("https://backend.example/api/pro/auth") + query)
                .get()
                .build()

            // execute() blocks the thread, which is why the whole body runs under Dispatchers.IO.
            val response = okHttpClient.newCall(req).execute()
            if (!response.isSuccessful) {
                return@withContext Result.failure(Exception("Server returned HTTP ${response.code}"))
            }

            // A null body becomes an empty string, so it fails the blank check below instead of
            // throwing.
            val rawStr = response.body?.string() ?: ""

            if (rawStr.isBlank()) {
                return@withContext Result.failure(Exception("Empty response from PRO authentication server"))
            }

            val json = JSONObject(rawStr)
            val success = json.optBoolean("auth", false)
            val expiryStr = json.optString("expiry", "")
            val matchVal = json.opt("device_match")
            // device_match may arrive as a JSON boolean or as a string; "TRUE" and "true" both
            // count, while any other type or a missing key counts as a mismatch.
            val isDeviceMatch = when (matchVal) {
                is Boolean -> matchVal
                is String -> matchVal.equals("true", ignoreCase = true)
                else -> false
            }

            // Credentials are checked before the device binding, so a wrong password is reported
            // as such even when the device would also mismatch.
            if (!success) {
                return@withContext Result.failure(Exception("Invalid username or password"))
            }

            if (!isDeviceMatch) {
                return@withContext Result.failure(Exception("Device mismatch: This account is already bound to another device"))
            }

            // A missing or unparseable expiry yields 0. A value like "2030-01-01 00:00:00" parses
            // in the device's default time zone to a positive millisecond count.
            val expirationMillis = try {
                java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(expiryStr)?.time ?: 0L
            } catch (e: Exception) {
                0L
            }

            // Only a positive timestamp at or before now fails; 0 skips this check, so an account
            // without a readable expiry is accepted.
            if (expirationMillis > 0 && expirationMillis <= System.currentTimeMillis()) {
                return@withContext Result.failure(Exception("PRO subscription expired on $expiryStr"))
            }

            // Save the PRO account to local preferences
            preferencesManager.context.dataStore.edit { prefs ->
                prefs[PreferencesKeys.PRO_USERNAME] = username.trim()
                prefs[PreferencesKeys.PRO_PASSWORD] = password.trim()
                prefs[PreferencesKeys.PRO_EXPIRY_DATE] = expirationMillis.toString()
                prefs[PreferencesKeys.PRO_EXPIRY_DATE_STR] = expiryStr
                // The confirmed account makes the tier PRO in the same edit, as SetProAccountAction writes it.
                prefs[PreferencesKeys.ACCOUNT_TYPE] = "PRO"
            }

            // The result carries the trimmed username, the raw expiry string and the parsed
            // millis, which may be 0.
            return@withContext Result.success(
                ProAuthResult(
                    username = username.trim(),
                    expiryDateStr = expiryStr,
                    expirationTimestampMillis = expirationMillis
                )
            )
        } catch (e: Exception) {
            Result.failure(Exception(e.localizedMessage ?: "PRO authentication error"))
        }
    }
}
