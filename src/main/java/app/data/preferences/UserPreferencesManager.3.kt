/*
 * Keeps the app's user settings, account data, usage totals and daily reward counters in one
 * Preferences DataStore reached through context.dataStore. Each value is read as a Flow and
 * written through suspend edit calls. PreferenceKeys defines the keys plus alias names that point
 * at the same keys, so readers and writers under different names share one stored value. Most
 * readers map one key and fall back to null or a default when the key is missing or the store
 * fails to read. The classes at the end of the file are small Flow and FlowCollector wrappers that
 * add those defaults. Construction also starts a background collector that resets the daily
 * rewards seconds to 0 once the stored reward date is no longer today in UTC.
 */
package app.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.di.AppBlocklists
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * As a Singleton only one instance is built per application component, so the init collector below
 * is launched once for it rather than once per injection site.
 */
@Singleton
class UserPreferencesManager @Inject constructor(
    @ApplicationContext val context: Context
) {

    /**
     * Keys are typed, and a value written under a key must be read with a key of the same name and
     * type. Renaming a key string makes existing stored values unreachable.
     */
    object PreferenceKeys {
        val SELECTED_THEME = stringPreferencesKey("selected_theme")
        val SELECTED_PROTOCOL = stringPreferencesKey("selected_protocol")
        val APP_FILTER_ENABLED = booleanPreferencesKey("app_filter_enabled")
        val APP_FILTER_MODE = stringPreferencesKey("app_filter_mode")
        val APP_FILTER_PACKAGES = stringSetPreferencesKey("app_filter_packages")
        val PREFERRED_GAMING_PACKAGES = stringSetPreferencesKey("gaming_app_packages")
        val APP_BLOCKLIST = stringSetPreferencesKey("blocklist_app_packages")
        val AUTO_GAMING_ROUTING_ENABLED = booleanPreferencesKey("auto_gaming_routing")
        val AUTO_TORRENT_BLOCK_ENABLED = booleanPreferencesKey("auto_torrent_block")
        val AUTO_SERVER_ROTATION_ENABLED = booleanPreferencesKey("auto_server_rotation")
        val IS_CUSTOM_PAYLOAD_ENABLED = booleanPreferencesKey("custom_payload")
        val IS_CUSTOM_SETUP_ENABLED = booleanPreferencesKey("custom_setup_enabled")
        val LAST_SERVER_ID = longPreferencesKey("last_server_id")
        val IS_FIRST_LAUNCH = booleanPreferencesKey("is_first_launch")
        val API_KEY = stringPreferencesKey("api_key")
        val AUTH_TOKEN = stringPreferencesKey("auth_token")
        val USER_TIER = stringPreferencesKey("user_tier")
        val PREFERRED_COUNTRY = stringPreferencesKey("preferred_country")
        val LAST_SERVER_CATEGORY = stringPreferencesKey("last_server_category")
        val LAST_SERVER_FILTER = stringPreferencesKey("last_server_filter")
        val LAST_TWEAK_COUNTRY = stringPreferencesKey("last_tweak_country")
        val LAST_TWEAK_CARRIER = stringPreferencesKey("last_tweak_carrier")
        /**
         * Numeric values under string keys like this one are stored as decimal text and parsed on
         * read with toLongOrNull, toIntOrNull or toFloatOrNull. Text that does not parse reads as
         * 0.
         */
        val REWARDS_UNLOCKED_TODAY_SEC = stringPreferencesKey("rewards_unlocked_today_sec")
        val LAST_REWARD_DATE = stringPreferencesKey("last_reward_date") // yyyy-MM-dd date string
        val LAST_TWEAK_ID = longPreferencesKey("last_tweak_id")
        val CUSTOM_PROTOCOL_CONFIGS = stringPreferencesKey("custom_protocol_configs")
        /**
         * The four hist_* totals are decimal strings. For example "1048576" reads back as
         * 1048576L, while a value past Long.MAX_VALUE fails toLongOrNull and reads as 0.
         */
        val HISTORICAL_BYTES_IN = stringPreferencesKey("hist_bytes_in")
        val HISTORICAL_BYTES_OUT = stringPreferencesKey("hist_bytes_out")
        val HISTORICAL_SESSION_DURATION_SEC = stringPreferencesKey("hist_duration")
        val HISTORICAL_SESSION_COUNT = stringPreferencesKey("hist_sessions")
        val HISTORICAL_TREND_SAMPLES = stringPreferencesKey("hist_trend_samples")
        val LONGEST_SESSION_SEC = stringPreferencesKey("longest_session_secs")
        val PEAK_SPEED_MBPS = stringPreferencesKey("peak_speed_mbps")
        val ACTIVE_STREAK_DAYS = stringPreferencesKey("active_streak_days")
        val LAST_ACTIVE_DAY_STR = stringPreferencesKey("last_active_day_str")
        val LOCKED_PROTOCOL_IDS = stringPreferencesKey("locked_protocols")
        val IMPORTED_PROTOCOLS = stringPreferencesKey("imported_protocols")
        val PROTOCOL_AUTHOR_MESSAGES = stringPreferencesKey("protocol_author_messages")
        val NICKNAME = stringPreferencesKey("nickname")
        val VIP_EXPIRATION_TIMESTAMP = stringPreferencesKey("vip_expiration_timestamp")
        val PRO_EXPIRATION_TIMESTAMP = stringPreferencesKey("pro_expiration_timestamp")
        val PRO_USERNAME = stringPreferencesKey("pro_username")
        val PRO_PASSWORD = stringPreferencesKey("pro_password")
        val PRO_EXPIRY_DATE_STR = stringPreferencesKey("pro_expiry_date_str")
        val IS_DEVICE_RESTRICTED = booleanPreferencesKey("is_device_restricted")

        /**
         * Other names the writers and readers use for the keys above: each is the same key, so a
         * value saved under one name is read under the other.
         */
        val appFilterEnabled = APP_FILTER_ENABLED
        val APP_FILTER_ENABLED_KEY = APP_FILTER_ENABLED
        val appFilterMode = APP_FILTER_MODE
        val FILTER_MODE = APP_FILTER_MODE
        val appFilterPackages = APP_FILTER_PACKAGES
        /**
         * BLOCKLIST_PACKAGES is the app filter packages key, not APP_BLOCKLIST. So
         * getCustomPackagesStream and saveBlocklistPackages read and write the same set as
         * appFilterPackagesFlow and saveAppFilterPackages.
         */
        val BLOCKLIST_PACKAGES = APP_FILTER_PACKAGES
        val GAME_PACKAGES_KEY = PREFERRED_GAMING_PACKAGES
        /**
         * The torrent package list lives under APP_BLOCKLIST. Both blocklistPackagesFlow and
         * getTorrentPackagesStream read it, but only the latter substitutes a built-in default.
         */
        val TORRENT_PACKAGES_KEY = APP_BLOCKLIST
        val authToken = AUTH_TOKEN
        val selectedProtocol = SELECTED_PROTOCOL
        /**
         * FILTER_PACKAGES is a string key identical to SELECTED_PROTOCOL, so any read or write
         * under it touches the selected protocol value.
         */
        val FILTER_PACKAGES = SELECTED_PROTOCOL
        val lastTweakId = LAST_TWEAK_ID
        /**
         * LONG_VALUE is the same Long key as LAST_TWEAK_ID.
         */
        val LONG_VALUE = LAST_TWEAK_ID
        val lastServerCategory = LAST_SERVER_CATEGORY
        val STRING_VALUE = LAST_SERVER_CATEGORY
        val COUNTRY = PREFERRED_COUNTRY
        val AUTO_SERVER_ROTATION = AUTO_SERVER_ROTATION_ENABLED
        val CUSTOM_SETUP_ENABLED = IS_CUSTOM_SETUP_ENABLED
        val DEVICE_RESTRICTED = IS_DEVICE_RESTRICTED
        val LOCKED_PROTOCOLS = LOCKED_PROTOCOL_IDS
        // The VIP expiry is kept as Base64 of the millis XOR-ed with 0x5a (SetVipExpirationCoroutine).
        val VIP_EXPIRATION = VIP_EXPIRATION_TIMESTAMP
        /**
         * ENCODED_LONG and VIP_EXPIRATION are one string key. It holds text, not a Long, so only
         * code that decodes it can read a timestamp from it.
         */
        val ENCODED_LONG = VIP_EXPIRATION_TIMESTAMP
        val proExpiry = PRO_EXPIRATION_TIMESTAMP
        /**
         * PRO_EXPIRY_DATE is the numeric pro expiration key, a different key from
         * PRO_EXPIRY_DATE_STR, which holds a separate string.
         */
        val PRO_EXPIRY_DATE = PRO_EXPIRATION_TIMESTAMP
        val userTier = USER_TIER
        /**
         * ACCOUNT_TYPE and userTier both resolve to USER_TIER, so currentTier, subscriptionPlan
         * and accountTier all report whatever saveUserTier or setUserTier last wrote.
         */
        val ACCOUNT_TYPE = USER_TIER

        // Session stats keys, written by VpnSessionStatsRecorder as decimal strings
        val totalUploadBytes = HISTORICAL_BYTES_OUT
        val historicalBytesOutKey = HISTORICAL_BYTES_OUT
        val totalDownloadBytes = HISTORICAL_BYTES_IN
        val totalDurationSeconds = HISTORICAL_SESSION_DURATION_SEC
        val sessionCount = HISTORICAL_SESSION_COUNT
        val recentSpeeds = HISTORICAL_TREND_SAMPLES // last 12 traffic totals in MB, comma-separated
        val longestSessionSeconds = LONGEST_SESSION_SEC
        val peakSpeed = PEAK_SPEED_MBPS // max single-session avg speed Mbps
        /**
         * floatPrefKey is a string key despite its name. The peak speed is stored as text such as
         * "42.5" and parsed with toFloatOrNull.
         */
        val floatPrefKey = PEAK_SPEED_MBPS
        val activeDayCount = ACTIVE_STREAK_DAYS
        val lastActiveDay = LAST_ACTIVE_DAY_STR // yyyy-MM-dd

        // Daily rewards marker and date (SetRewardsUnlockedTodayCoroutine, DailyRewardsResetter)
        val rewardsResetMarker = stringPreferencesKey("rewardsResetMarker")
        /**
         * These two reward keys use camelCase names and are separate entries from
         * rewards_unlocked_today_sec and last_reward_date, so writing one pair does not change the
         * other.
         */
        val rewardsResetDate = stringPreferencesKey("rewardsResetDate")
        val REWARDS_SEED = rewardsResetMarker
        val REWARDS_DATE = rewardsResetDate

        // Account type keys
        val proEmail = stringPreferencesKey("proEmail")
        val PRO_EMAIL = proEmail
        val proPlan = stringPreferencesKey("proPlan")
    }

    /**
     * Every flow below reads the whole store and maps a single key. The catch logs any throwable
     * and emits empty preferences, so the key reads as null or its default. Because catch only
     * runs once the upstream has failed, that fallback is the flow's last value and later store
     * changes are not seen by that collection.
     */
    val selectedThemeFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching selectedTheme", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.SELECTED_THEME]
        }

    val selectedProtocolFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching selectedProtocol", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.SELECTED_PROTOCOL]
        }

    val appFilterEnabledFlow: Flow<Boolean?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching appFilterEnabled", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.APP_FILTER_ENABLED]
        }

    val appFilterModeFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching appFilterMode", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.APP_FILTER_MODE]
        }

    val appFilterPackagesFlow: Flow<Set<String>?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching appFilterPackages", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.APP_FILTER_PACKAGES]
        }

    val preferredGamingPackagesFlow: Flow<Set<String>?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching preferredGamingPackages", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.PREFERRED_GAMING_PACKAGES]
        }

    val blocklistPackagesFlow: Flow<Set<String>?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching blocklistPackages", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.APP_BLOCKLIST]
        }

    val autoGamingRoutingEnabledFlow: Flow<Boolean?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching autoGamingRoutingEnabled", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.AUTO_GAMING_ROUTING_ENABLED]
        }

    val autoTorrentBlockEnabledFlow: Flow<Boolean?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching autoTorrentBlockEnabled", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.AUTO_TORRENT_BLOCK_ENABLED]
        }

    /**
     * A missing key maps to true, so this Boolean? flow never emits null. Rotation counts as on
     * until false is saved.
     */
    val autoServerRotationEnabledFlow: Flow<Boolean?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching autoServerRotationEnabled", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.AUTO_SERVER_ROTATION_ENABLED] ?: true
        }

    val isCustomPayloadEnabledFlow: Flow<Boolean?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching isCustomPayloadEnabled", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.IS_CUSTOM_PAYLOAD_ENABLED]
        }

    val isCustomSetupEnabledFlow: Flow<Boolean?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching isCustomSetupEnabled", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.IS_CUSTOM_SETUP_ENABLED]
        }

    val lastServerIdFlow: Flow<Long?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching lastServerId", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.LAST_SERVER_ID]
        }

    val isFirstLaunchFlow: Flow<Boolean?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching isFirstLaunchFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.IS_FIRST_LAUNCH]
        }

    /**
     * A missing token maps to the empty string rather than null, which generateVipCode treats as
     * "no code yet" through isNotBlank.
     */
    val authTokenFlow: Flow<String> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching authTokenFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.AUTH_TOKEN] ?: ""
        }

    val userTierFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching userTierFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.USER_TIER]
        }

    val preferredCountryFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching preferredCountry", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.PREFERRED_COUNTRY]
        }

    val lastServerCategoryFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching lastServerCategory", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.LAST_SERVER_CATEGORY]
        }

    val lastServerFilterFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching lastServerFilterFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.LAST_SERVER_FILTER]
        }

    val lastTweakCountryFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching lastTweakCountryFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.LAST_TWEAK_COUNTRY]
        }

    val lastTweakCarrierFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching lastTweakCarrierFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.LAST_TWEAK_CARRIER]
        }

    /**
     * The stored text is parsed as Long. For example "900" gives 900, while a missing key or text
     * like "9.5" gives 0.
     */
    val rewardsUnlockedTodayFlow: Flow<Long> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching rewardsUnlockedTodayFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.REWARDS_UNLOCKED_TODAY_SEC]?.toLongOrNull() ?: 0L
        }

    /**
     * The stored date is written by saveHistoryEntry from formatToday, so it is a UTC "yyyy-MM-dd"
     * string compared by plain string equality in init.
     */
    val lastRewardDateFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching lastRewardDateFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.LAST_REWARD_DATE]
        }

    /**
     * Property initializers and init blocks run in source order. This block must stay below
     * lastRewardDateFlow so that flow is already assigned when the launched coroutine reads it.
     */
    init {
        // Starts a new reward day once the stored date is no longer today
        CoroutineScope(Dispatchers.IO).launch {
            // DataStore data re-emits after each stored change, so this check runs again after
            // every write, not only at startup. collectLatest cancels an unfinished check when a
            // newer value arrives.
            lastRewardDateFlow.collectLatest { lastDate ->
                if (lastDate != null && lastDate != formatToday()) {
                    // Example: the stored date is "2020-01-01" and today is a later UTC day. The
                    // seconds become "0" and the date becomes today. The resulting emission then
                    // equals formatToday(), so the check does not fire again. A null date, meaning
                    // no reward was ever saved, is left alone.
                    saveHistoryEntry(0)
                }
            }
        }
    }

    val lastTweakIdFlow: Flow<Long?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching lastTweakIdFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.LAST_TWEAK_ID]
        }

    val customProtocolConfigsFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching customProtocolConfigsFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.CUSTOM_PROTOCOL_CONFIGS]
        }

    /**
     * Unset or unparsable totals read as 0L, so the usage screen can sum them without null checks.
     */
    val historicalBytesInFlow: Flow<Long> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching historicalBytesInFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.HISTORICAL_BYTES_IN]?.toLongOrNull() ?: 0L
        }

    val historicalBytesOutFlow: Flow<Long> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching historicalBytesOutFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.HISTORICAL_BYTES_OUT]?.toLongOrNull() ?: 0L
        }

    val historicalSessionDurationSecFlow: Flow<Long> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching historicalSessionDurationSecFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.HISTORICAL_SESSION_DURATION_SEC]?.toLongOrNull() ?: 0L
        }

    /**
     * The session count is parsed as Int. Text above Int.MAX_VALUE fails toIntOrNull and reads as
     * 0.
     */
    val historicalSessionCountFlow: Flow<Int> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching historicalSessionCountFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.HISTORICAL_SESSION_COUNT]?.toIntOrNull() ?: 0
        }

    /**
     * The trend samples are returned as raw stored text, and splitting the comma list is left to
     * the caller. Null means no samples were ever stored.
     */
    val historicalTrendSamplesFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching historicalTrendSamplesFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.HISTORICAL_TREND_SAMPLES]
        }

    val longestSessionSecFlow: Flow<Long> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching longestSessionSecFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.LONGEST_SESSION_SEC]?.toLongOrNull() ?: 0L
        }

    /**
     * Unset or unparsable peak speed reads as 0f.
     */
    val peakSpeedMbpsFlow: Flow<Float> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching peakSpeedMbpsFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.PEAK_SPEED_MBPS]?.toFloatOrNull() ?: 0f
        }

    val activeStreakDaysFlow: Flow<Int> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching activeStreakDaysFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.ACTIVE_STREAK_DAYS]?.toIntOrNull() ?: 0
        }

    val lastActiveDayFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching lastActiveDayFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.LAST_ACTIVE_DAY_STR]
        }

    /**
     * Locked protocol ids, imported protocols and author messages are returned as stored strings
     * with no parsing here.
     */
    val lockedProtocolIdsFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching lockedProtocolIdsFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.LOCKED_PROTOCOL_IDS]
        }

    val importedProtocolsFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching importedProtocolsFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.IMPORTED_PROTOCOLS]
        }

    val protocolAuthorMessagesFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching protocolAuthorMessagesFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.PROTOCOL_AUTHOR_MESSAGES]
        }

    val nicknameFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching nicknameFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.NICKNAME]
        }

    // Decoded the way SetVipExpirationCoroutine stores it (DecodedLongCollector).
    val vipExpirationTimestampFlow: Flow<Long> = DecodedLongFlow(context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching vipExpirationTimestampFlow", exception)
            // The catch sits before DecodedLongFlow, so after a read failure the decoder receives
            // empty preferences instead of the exception.
            emit(emptyPreferences())
        })

    /**
     * The pro expiry is parsed as plain decimal text, unlike the VIP expiry. For example
     * "1700000000000" reads as that Long, and a missing or non-numeric value reads as 0L.
     */
    val proExpirationTimestampFlow: Flow<Long> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching proExpirationTimestampFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.PRO_EXPIRATION_TIMESTAMP]?.toLongOrNull() ?: 0L
        }

    val proUsernameFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching proUsernameFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.PRO_USERNAME]
        }

    val proPasswordFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching proPasswordFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.PRO_PASSWORD]
        }

    val proExpiryDateStrFlow: Flow<String?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching proExpiryDateStrFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.PRO_EXPIRY_DATE_STR]
        }

    /**
     * Null here means the flag was never saved. isDeveloperMode folds that into false.
     */
    val isDeviceRestrictedFlow: Flow<Boolean?> = context.dataStore.data
        .catch { exception ->
            Logger().e("UserPreferencesManager", "Error fetching isDeviceRestrictedFlow", exception)
            emit(emptyPreferences())
        }
        .map { preferences ->
            preferences[PreferenceKeys.IS_DEVICE_RESTRICTED]
        }

    /**
     * Emits again on every store change. After an IOException the store counts as empty, so the
     * streams below report their defaults instead of failing.
     */
    // An unreadable store falls back to empty preferences; any other error is rethrown.
    private suspend fun FlowCollector<Preferences>.handleSelectedThemeError(cause: Throwable) {
        // All five stream builders below share this handler despite its name. A non-IO throwable
        // is rethrown and ends the collection with that error, unlike the logging catch blocks
        // above, which swallow every throwable.
        if (cause is IOException) emit(emptyPreferences()) else throw cause
    }

    /**
     * Each call builds a new wrapper over the store, and nothing is shared between calls. A
     * missing mode reads as "EXCLUDE", unlike appFilterModeFlow, which emits null.
     */
    fun getFilterModeStream(): Flow<String> =
        StringPrefFlow(
            context.dataStore.data
                .catch { cause ->
                    handleSelectedThemeError(cause)
                }
        )

    /**
     * Reads the app filter packages set and reads a missing key as an empty set.
     */
    fun getCustomPackagesStream(): Flow<Set<String>> =
        StringSetPrefFlowFirst(
            context.dataStore.data
                .catch { cause ->
                    handleSelectedThemeError(cause)
                }
        )

    /**
     * A missing key reads as AppBlocklists.GAME_PACKAGES. A saved empty set is non-null and is
     * returned as empty, not replaced by the defaults.
     */
    fun getGamePackagesStream(): Flow<Set<String>> =
        StringSetPrefFlowSecond(
            context.dataStore.data
                .catch { cause ->
                    handleSelectedThemeError(cause)
                }
        )

    /**
     * A missing key reads as AppBlocklists.TORRENT_PACKAGES. A saved set, even an empty one, takes
     * its place.
     */
    fun getTorrentPackagesStream(): Flow<Set<String>> =
        StringSetPrefFlowThird(
            context.dataStore.data
                .catch { cause ->
                    handleSelectedThemeError(cause)
                }
        )

    /**
     * A missing key reads as true, so app filtering counts as on until false is saved.
     */
    fun isAppFilterEnabledStream(): Flow<Boolean> =
        BooleanPrefFlowTrueDefault(
            context.dataStore.data
                .catch { cause ->
                    handleSelectedThemeError(cause)
                }
        )

    // Reading the store falls back to empty preferences on I/O errors; other failures propagate.
    fun lastServerCategorySource(data: Flow<Preferences>): Flow<Preferences> =
            data.catch { e -> if (e is IOException) emit(emptyPreferences()) else throw e }

    // Reading the store falls back to empty preferences on I/O errors; other failures propagate.
    fun lastActiveDayStrSource(data: Flow<Preferences>): Flow<Preferences> =
            data.catch { e -> if (e is IOException) emit(emptyPreferences()) else throw e }

    /**
     * These three take a caller-supplied source so the error handling can be chosen separately.
     * For example, lastServerCategory(lastServerCategorySource(context.dataStore.data)) emits ""
     * both when nothing is saved and after an I/O failure.
     */
    fun selectedProtocol(source: Flow<Preferences>): Flow<String?> =
            source.map { preferences -> preferences[PreferenceKeys.selectedProtocol] }

    /**
     * No saved tweak reads as -1L, which is what remains after updateTweakSelection(null) removes
     * the key.
     */
    fun lastTweakId(source: Flow<Preferences>): Flow<Long> =
            source.map { preferences -> preferences[PreferenceKeys.lastTweakId] ?: -1L }

    fun lastServerCategory(source: Flow<Preferences>): Flow<String> =
            source.map { preferences -> preferences[PreferenceKeys.lastServerCategory] ?: "" }

    // --- The names the rest of the app reads these values under ---
    val theme: Flow<String?> get() = selectedThemeFlow
    /**
     * currentTier and subscriptionPlan are the same flow over USER_TIER.
     */
    val currentTier: Flow<String?> get() = userTierFlow
    val subscriptionPlan: Flow<String?> get() = userTierFlow
    /**
     * subscriptionExpiry, proExpiry, proExpiryFlow and accountExpiry all return the pro expiration
     * flow, parsed as plain decimal text.
     */
    val subscriptionExpiry: Flow<Long> get() = proExpirationTimestampFlow
    val proExpiry: Flow<Long> get() = proExpirationTimestampFlow
    /**
     * vipExpiry, vipExpiryFlow, vipExpirationTimestamp, flowWithInternetPlanEstimatedTime and
     * tierExpiry all return the decoded VIP expiry flow.
     */
    val vipExpiry: Flow<Long> get() = vipExpirationTimestampFlow
    val vipExpiryFlow: Flow<Long> get() = vipExpirationTimestampFlow
    val vipExpirationTimestamp: Flow<Long> get() = vipExpirationTimestampFlow
    val flowWithInternetPlanEstimatedTime: Flow<Long> get() = vipExpirationTimestampFlow
    val proExpiryFlow: Flow<Long> get() = proExpirationTimestampFlow
    val tierExpiry: Flow<Long> get() = vipExpirationTimestampFlow
    /**
     * dns returns the selected protocol value.
     */
    val dns: Flow<String?> get() = selectedProtocolFlow
    /**
     * These getters call the stream builders, so every access creates a new cold flow over the
     * same store.
     */
    val filterMode: Flow<String> get() = getFilterModeStream()
    val filterList: Flow<Set<String>> get() = getCustomPackagesStream()
    val gamePackages: Flow<Set<String>> get() = getGamePackagesStream()
    val torrentPackages: Flow<Set<String>> get() = getTorrentPackagesStream()
    val enabled: Flow<Boolean> get() = isAppFilterEnabledStream()
    // The auto server failover switch; rotation is on until saved as false.
    val notificationsEnabled: Flow<Boolean> get() = autoServerRotationEnabledFlow.map { it ?: true }
    /**
     * autoFailoverEnabled and notificationsEnabled read the same rotation key.
     */
    val autoFailoverEnabled: Flow<Boolean?> get() = autoServerRotationEnabledFlow
    // True until onboarding saves the first launch as complete (SetFirstLaunchCompleteAction).
    val consentState: Flow<Boolean> get() = isFirstLaunchFlow.map { it ?: true }
    // The names the connect path reads the account and the per-app routing lists under.
    fun accountId(): Flow<String?> = proUsernameFlow
    fun accountTier(): Flow<String?> = userTierFlow
    fun accountExpiry(): Flow<Long> = proExpirationTimestampFlow
    // The Settings switch's value and default (on until saved as false).
    fun appFilterEnabled(): Flow<Boolean?> = isAppFilterEnabledStream()
    /**
     * No default is applied here. Callers get null when no mode is saved, while filterMode reports
     * "EXCLUDE".
     */
    fun appFilterMode(): Flow<String?> = appFilterModeFlow
    fun appFilterPackages(): Flow<Set<String>?> = appFilterPackagesFlow
    fun gamingApps(): Flow<Set<String>?> = preferredGamingPackagesFlow
    val torrentApps: Flow<Set<String>?> get() = blocklistPackagesFlow
    // A restricted device is held at the BASIC tier.
    val isDeveloperMode: Flow<Boolean> get() = isDeviceRestrictedFlow.map { it == true }

    // --- Suspend functions to save data ---
    suspend fun saveSelectedTheme(theme: String) {
        // edit runs its block as one atomic read-modify-write and suspends until the change is
        // persisted. A failed write throws to the caller instead of being caught here.
        context.dataStore.edit { preferences ->
            preferences[PreferenceKeys.SELECTED_THEME] = theme
        }
    }

    /**
     * The set is stored as given, so an empty set replaces the previous one rather than clearing
     * the key.
     */
    suspend fun saveAppFilterPackages(packages: Set<String>) {
        context.dataStore.edit { preferences ->
            preferences[PreferenceKeys.APP_FILTER_PACKAGES] = packages
        }
    }

    suspend fun saveLastServerCategory(category: String) {
        context.dataStore.edit { preferences ->
            preferences[PreferenceKeys.LAST_SERVER_CATEGORY] = category
        }
    }

    /**
     * The VIP code from generateVipCode is stored under this same key, so saving a token replaces
     * that code.
     */
    suspend fun saveAuthToken(token: String) {
        context.dataStore.edit { preferences ->
            preferences[PreferenceKeys.AUTH_TOKEN] = token
        }
    }

    /**
     * saveUserTier, setUserTier, setTier and updateTier all write USER_TIER with the same effect.
     */
    suspend fun saveUserTier(tier: String) {
        context.dataStore.edit { preferences ->
            preferences[PreferenceKeys.USER_TIER] = tier
        }
    }

    suspend fun setUserTier(tier: String) {
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.USER_TIER] = tier
        }
    }

    suspend fun setTier(tier: String) = setUserTier(tier)

    suspend fun updateTier(tier: String) = setUserTier(tier)

    suspend fun setVipExpiry(expirationMillis: Long) {
        // The write itself is done by the SetVipExpirationCoroutine transform passed to edit,
        // which is what DecodedLongFlow reads back.
        context.dataStore.edit(SetVipExpirationCoroutine(expirationMillis))
    }

    /**
     * setTierExpiry and saveVipExpiration both store through setVipExpiry.
     */
    suspend fun setTierExpiry(expirationMillis: Long) = setVipExpiry(expirationMillis)

    suspend fun saveVipExpiration(expirationMillis: Long) = setVipExpiry(expirationMillis)

    suspend fun saveTweakCarrier(carrier: String?) {
        context.dataStore.edit { SetLastTweakCarrierAction(it, carrier).execute() }
    }

    /** Adds one finished session to the totals the usage screen reads (hist_* keys). */
    suspend fun recordSessionStats(bytesIn: Long, bytesOut: Long, durationSeconds: Long) {
        // The recorder receives bytesOut before bytesIn, the reverse of this method's parameter
        // order, so arguments must be passed in that position.
        context.dataStore.edit { VpnSessionStatsRecorder(it, bytesOut, bytesIn, durationSeconds).record() }
    }

    /**
     * dateStr is passed along but saveHistoryEntry ignores it. The seconds are stored against
     * today in UTC.
     */
    suspend fun updateRewardsUnlockedToday(seconds: Int, dateStr: String?) = saveHistoryEntry(seconds, dateStr)

    /**
     * Writes the app filter packages key, so the set saved here is what filterList,
     * appFilterPackages() and appFilterPackagesFlow then emit.
     */
    suspend fun saveBlocklistPackages(packages: Set<String>) = saveAppFilterPackages(packages)

    /** Saves the chosen tweak; null clears it. */
    suspend fun updateTweakSelection(tweakId: Long?) {
        // Removing the key, rather than storing a sentinel, is what makes lastTweakId report -1L
        // and lastTweakIdFlow report null.
        context.dataStore.edit { preferences ->
            if (tweakId == null) preferences.remove(PreferenceKeys.LAST_TWEAK_ID)
            else preferences[PreferenceKeys.LAST_TWEAK_ID] = tweakId
        }
    }

    /**
     * Persists the total rewards-unlocked seconds for today.
     */
    suspend fun saveRewardsUnlockedToday(seconds: Long) {
        // Only the seconds are written and the stored date stays as it was. If that date is from
        // an earlier UTC day, the init collector sees this change and replaces the value with 0
        // and today's date.
        context.dataStore.edit { preferences ->
            preferences[PreferenceKeys.REWARDS_UNLOCKED_TODAY_SEC] = seconds.toString()
        }
    }

    /**
     * The seconds are always recorded against today in UTC, the same day the init collector
     * checks, whatever dateStr the caller passes.
     */
    suspend fun saveHistoryEntry(seconds: Int, dateStr: String? = null) {
        // The date is taken before the edit starts, so a write that runs just past UTC midnight
        // still carries the date from when the call began.
        val today = formatToday()
        // Seconds and date are written in one edit, so a reader never sees new seconds paired with
        // an old date.
        context.dataStore.edit { preferences ->
            preferences[PreferenceKeys.REWARDS_UNLOCKED_TODAY_SEC] = seconds.toString()
            preferences[PreferenceKeys.LAST_REWARD_DATE] = today
        }
    }

    /**
     * formatToday is in the companion so the init collector and saveHistoryEntry compute the day
     * the same way.
     */
    companion object {
        /** Returns today's date as "yyyy-MM-dd" in UTC. */
        fun formatToday(): String {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe
            // and this may run from several coroutines. Locale.US keeps the digits ASCII for
            // string comparison.
            return SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                // With UTC the day changes at UTC midnight. For example, 01:00 on a device at
                // UTC+3 is 22:00 of the previous day in UTC, so that previous date is returned.
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(Date())
        }
    }

    /**
     * Returns the VIP code kept in the auth token.
     * Format: VIP_[4 random chars].
     * If a code already exists in the auth_token prefs, it is returned unchanged.
     */
    suspend fun generateVipCode(): String {
        // first() takes the current stored token and stops collecting. A missing token arrives
        // here as "".
        val existing = authTokenFlow.first()
        // Any non-blank token counts, even one not of the VIP_ form. A token of only spaces is
        // blank and gets replaced by a new code.
        if (existing.isNotBlank()) return existing

        // The alphabet has 32 characters and leaves out I, O, 0 and 1.
        val chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        val random = SecureRandom()
        // Four independent draws with repeats allowed give 32^4 = 1,048,576 possible codes.
        val raw = (1..4).map { chars[random.nextInt(chars.length)] }.joinToString("")
        val newCode = "VIP_$raw"
        // The code is saved before returning, so the next call finds it through authTokenFlow and
        // returns it instead of drawing again.
        saveAuthToken(newCode)
        return newCode
    }

}

/**
 * Collecting this flow collects the source once, passing each Preferences through a new
 * StringPrefCollector that turns it into a filter mode string for the downstream collector. The
 * three set flows and the Boolean flow below follow the same pattern with their own keys and
 * defaults.
 */
class StringPrefFlow(
    private val source: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(StringPrefCollector(collector))
    }
}

class StringPrefCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing mode becomes "EXCLUDE", so downstream never sees null.
        val v = value[PreferenceKeys.FILTER_MODE] ?: "EXCLUDE"
        collector.emit(v)
    }
}

class StringSetPrefFlowFirst(
    private val source: Flow<Preferences>,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        source.collect(StringSetPrefCollectorFirst(collector))
    }
}

class StringSetPrefCollectorFirst(
    private val collector: FlowCollector<Set<String>>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // BLOCKLIST_PACKAGES resolves to the app filter packages key, and a missing set becomes
        // empty.
        val v = value[PreferenceKeys.BLOCKLIST_PACKAGES] ?: emptySet()
        collector.emit(v)
    }
}

class StringSetPrefFlowSecond(
    private val source: Flow<Preferences>,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        source.collect(StringSetPrefCollectorSecond(collector))
    }
}

class StringSetPrefCollectorSecond(
    private val collector: FlowCollector<Set<String>>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The built-in game list is used only when the key is absent. A saved empty set passes
        // through unchanged.
        val v = value[PreferenceKeys.GAME_PACKAGES_KEY] ?: AppBlocklists.GAME_PACKAGES
        collector.emit(v)
    }
}

class StringSetPrefFlowThird(
    private val source: Flow<Preferences>,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        source.collect(StringSetPrefCollectorThird(collector))
    }
}

class StringSetPrefCollectorThird(
    private val collector: FlowCollector<Set<String>>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The built-in torrent list is used only when APP_BLOCKLIST is absent.
        val v = value[PreferenceKeys.TORRENT_PACKAGES_KEY] ?: AppBlocklists.TORRENT_PACKAGES
        collector.emit(v)
    }
}

class BooleanPrefFlowTrueDefault(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanPrefCollectorTrueDefault(collector))
    }
}

class BooleanPrefCollectorTrueDefault(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing flag becomes true, the same default the Settings switch shows.
        val v = value[PreferenceKeys.APP_FILTER_ENABLED_KEY] ?: true
        collector.emit(v)
    }
}
