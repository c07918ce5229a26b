/*
 * Contract for PRO sign-in, which returns a Result, and for a logout that takes a theme.
 */
package app.data.servers

interface AuthRepository {
    suspend fun logout(selectedTheme: String)
    suspend fun authenticatePro(
        username: String,
        password: String,
        deviceId: String,
        deviceModel: String
    ): Result<ProAuthResult>
}
