/*
 * Runs a Compose onboarding flow with a theme picker page, a welcome page and, when more than one
 * country is known, a searchable country list. Countries and per-country carriers come from cached
 * tweak profiles or, failing those, from a JSON file in app storage or a bundled asset. Server
 * types from the passed list or a parsed fallback decide whether a hint flag is set. On the final
 * button press the flow asks for notification permission on API 33+ if it is missing, then for VPN
 * consent, and only then resolves a country and carrier and reports them through onGetStarted.
 */
package app.countryselect

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import android.telephony.TelephonyManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.countries.countryDisplayName
import app.countries.loadCountryNames
import app.theme.AppTheme
import app.theme.LocalAppTheme
import app.theme.accentColor
import app.theme.borderColor
import app.theme.gradientBottomColor
import app.theme.gradientTopColor
import app.theme.mutedColor
import app.theme.surfaceColor
import app.theme.textPrimaryColor
import app.theme.textSecondaryColor
import app.callback.cachedProfiles as cachedTweakProfiles
import java.io.File
import java.util.Locale
import org.json.JSONObject
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType

/**
 * onGetStarted receives the resolved country code ("AUTO" when none could be chosen), the matched
 * carrier entry or null, and the hint flag; onThemeSelected fires on each theme tap, and the
 * current theme is highlighted by comparing against LocalAppTheme.
 */
@Composable
fun OnboardingContent(
    servers: List<Server>,
    onThemeSelected: (AppTheme) -> Unit,
    onGetStarted: (String, String?, Boolean) -> Unit
) {
    val currentTheme = LocalAppTheme.current
    // Page index from 0 to lastStep: 0 is the theme list, 1 the welcome page, 2 the country list,
    // which exists only when totalSteps is 3.
    val step = remember { mutableIntStateOf(0) }
    // "AUTO" means the user made no explicit pick, which makes finishOnboarding derive the country
    // from the device carrier instead.
    val selectedCountry = remember { mutableStateOf("AUTO") }
    val searchQuery = remember { mutableStateOf("") }
    val context = LocalContext.current
    // Servers from the cached cloud bundle or the bundled asset, used when none are passed in
    val parsedCountries = remember(context) {
        try {
            val file = File(context.filesDir, "cached_cloud_bundle.json")
            // A cache file that exists but has zero length is treated like a missing one, so the
            // bundled asset is read instead.
            val json = if (file.exists() && file.length() > 0L) {
                file.readText()
            } else {
                context.assets.open("servers.json").bufferedReader().use { it.readText() }
            }

            val root = JSONObject(json)
            // A root without "servers" gives an empty list, but a non-object array element makes
            // getJSONObject throw, which empties the whole list through the outer catch.
            val arr = if (root.has("servers")) root.getJSONArray("servers") else null

            val list = mutableListOf<Server>()
            if (arr != null) {
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    val typeStr = obj.optString("serverType", "BASIC")
                    // Codes are upper-cased and then trimmed, so " us " becomes "US".
                    val cCode = obj.optString("countryCode", "")
                        .uppercase(Locale.ROOT)
                        .trim()
                    list.add(
                        Server(
                            id = obj.optLong("id", i.toLong() + 1L),
                            name = obj.optString("name", ""),
                            host = "",
                            protocol = Protocol.OVPN,
                            country = obj.optString("country", ""),
                            countryCode = cCode,
                            isOnline = obj.optBoolean("isOnline", true),
                            serverType = ServerType.fromString(typeStr),
                        )
                    )
                }
            }
            list
        } catch (e: Exception) { emptyList() }
    }
    // Passed-in servers win whenever the list is non-empty; the parsed list is used only as a
    // fallback.
    val effectiveServers = remember(servers, parsedCountries) {
        if (servers.isEmpty()) parsedCountries else servers
    }

    // Countries (display name, code) and the carriers known for each country
    val (countries, carriers) = remember(context) {
        try {
            val countryNames = loadCountryNames(context)
            // Both collections are insertion-ordered and deduplicating, so each code and each
            // carrier per code appears once in first-seen order, and that order decides which
            // carrier findMatchingEntry returns first.
            val codes = LinkedHashSet<String>()
            val carriersByCountry = LinkedHashMap<String, MutableSet<String>>()
            val cachedProfiles = cachedTweakProfiles
            // Cached profiles take precedence; the file is consulted only when they are null or
            // empty, and in both branches "GLOBAL" and "AUTO" are excluded so they never show as
            // countries or clash with the AUTO list entry.
            if (!cachedProfiles.isNullOrEmpty()) {
                for (profile in cachedProfiles) {
                    val code = profile.countryCode?.uppercase(Locale.ROOT)?.trim()
                    if (code != null && !code.isBlank() && code != "GLOBAL" && code != "AUTO") {
                        codes.add(code)
                        val carrier = profile.carrier?.trim()?.takeUnless { it.isBlank() }
                        if (carrier != null) {
                            carriersByCountry.getOrPut(code) { LinkedHashSet() }.add(carrier)
                        }
                    }
                }
            } else {
                // The same cache file as the server list is read, but for its "tweaks" key; if the
                // file is present without that key, no countries result, because tweaks.json is
                // read only when the cache file is missing or empty.
                val file = File(context.filesDir, "cached_cloud_bundle.json")
                val json = if (file.exists() && file.length() > 0L) {
                    file.readText()
                } else {
                    context.assets.open("tweaks.json").bufferedReader().use { it.readText() }
                }
                val root = JSONObject(json)
                val arr = if (root.has("tweaks")) root.optJSONArray("tweaks") else null
                if (arr != null) {
                    for (i in 0 until arr.length()) {
                        // Unlike the server parse, a non-object element is skipped here rather
                        // than failing the whole result.
                        val obj = arr.optJSONObject(i) ?: continue
                        val code = obj.optString("countryCode", "").uppercase(Locale.ROOT).trim()
                        if (code.isNotEmpty() && code != "GLOBAL" && code != "AUTO") {
                            codes.add(code)
                            val carrier = obj.optString("carrier", "").trim()
                            if (carrier.isNotEmpty()) {
                                carriersByCountry.getOrPut(code) { LinkedHashSet() }.add(carrier)
                            }
                        }
                    }
                }
            }
            // Sorting by display name also sets the order in which finishOnboarding scans
            // countries when matching the carrier automatically.
            val countryList = codes
                .map { code -> Pair(countryDisplayName(code, countryNames), code) }
                .sortedBy { it.first }
            Pair(countryList, carriersByCountry.mapValues { it.value.toList() })
        } catch (e: Exception) {
            // On error both results are empty, which makes isSingleServer true and shortens the
            // flow to two steps.
            Pair(emptyList<Pair<String, String>>(), emptyMap<String, List<String>>())
        }
    }

    // Zero countries also count as single; singleCountryCode is then null and finishOnboarding
    // falls back to "AUTO".
    val isSingleServer = countries.size <= 1
    val singleCountryCode = countries.firstOrNull()?.second
    // The country choice page is only shown when there is more than one country
    val totalSteps = if (isSingleServer) 2 else 3
    val lastStep = totalSteps - 1

    // The auto entry is placed first, and distinctBy keeps the first occurrence, so it stays at
    // the top and any repeated code shows once.
    val filteredMap = remember(countries) {
        val countriesList = arrayListOf(Pair("Auto Select (Recommended)", "AUTO"))
        countriesList.addAll(countries)
        countriesList.distinctBy { it.second }
    }

    // True only with at least one PRO server and no BASIC or VIP server: [PRO, PRO] gives true,
    // [PRO, BASIC] gives false, and an empty list gives false.
    val showHint = remember(effectiveServers) {
        val hasBasic = effectiveServers.any { it.serverType == ServerType.BASIC }
        val hasVip   = effectiveServers.any { it.serverType == ServerType.VIP }
        val hasPro = effectiveServers.any { it.serverType == ServerType.PRO }
        effectiveServers.isNotEmpty() && hasPro && !hasBasic && !hasVip
    }

    // With one or no country the single code is used and any pick is ignored; otherwise an
    // explicit pick wins; otherwise the first country in sorted order whose carriers match the
    // device carrier is taken. For example, carrier "Acme Mobile" with carriers X2 = ["Acme"]
    // selects X2. The carrier is then matched again within the chosen country, so for "AUTO",
    // which has no carrier list, it is null.
    val finishOnboarding: () -> Unit = {
        val carrierName = getCarrierName(context)
        val country = when {
            isSingleServer -> singleCountryCode ?: "AUTO"
            selectedCountry.value != "AUTO" -> selectedCountry.value
            else -> countries.firstOrNull { (_, code) ->
                findMatchingEntry(carrierName, carriers[code].orEmpty()) != null
            }?.second ?: "AUTO"
        }
        val carrier = findMatchingEntry(carrierName, carriers[country].orEmpty())
        onGetStarted(country, carrier, showHint)
    }

    // The result code is not inspected, so onboarding finishes whether the VPN consent dialog was
    // accepted or dismissed.
    val vpnPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        finishOnboarding()
    }
    // VpnService.prepare returns null when consent is already held, so the dialog is skipped and
    // onboarding finishes at once.
    val requestVpnPermission: () -> Unit = {
        val intent = VpnService.prepare(context)
        if (intent != null) vpnPermissionLauncher.launch(intent) else finishOnboarding()
    }
    // The permission result is ignored; the VPN step follows whether notifications were granted or
    // denied.
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        requestVpnPermission()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(gradientTopColor(), gradientBottomColor())))
            .systemBarsPadding()
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().height(48.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // On step 0 a fixed 48dp spacer replaces Back so SpaceBetween keeps the step
                // counter centred.
                if (step.intValue > 0) {
                    TextButton(
                        onClick = { step.intValue-- },
                        contentPadding = PaddingValues(horizontal = 4.dp)
                    ) {
                        Text("Back")
                    }
                } else {
                    Spacer(Modifier.width(48.dp))
                }
                Surface(
                    shape = CircleShape,
                    color = surfaceColor().copy(alpha = 0.8f),
                    border = BorderStroke(1.dp, borderColor().copy(alpha = 0.4f))
                ) {
                    // Shows the step 1-based, so index 1 in a three-step flow reads "2 / 3".
                    Text(
                        "${step.intValue + 1} / $totalSteps",
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                        color = textPrimaryColor()
                    )
                }
                // On the last step Next is hidden here, leaving the bottom button as the only way
                // to finish.
                if (step.intValue < lastStep) {
                    TextButton(
                        onClick = { if (step.intValue < lastStep) step.intValue++ },
                        contentPadding = PaddingValues(horizontal = 4.dp)
                    ) {
                        Text("Next")
                    }
                } else {
                    Spacer(Modifier.width(48.dp))
                }
            }
            Spacer(Modifier.height(8.dp))

            // Any page index of 2 or more falls into the else branch, so the country list shows
            // only when lastStep reaches 2, which happens only with more than one country.
            AnimatedContent(
                targetState = step.intValue,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "pageTransition"
            ) { page ->
                when (page) {
                    0 -> Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Themes are listed in AppTheme.entries order; a tap applies the theme
                        // immediately without moving to another step.
                        AppTheme.entries.forEach { theme ->
                            TextButton(
                                onClick = { onThemeSelected(theme) },
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text(
                                    theme.name,
                                    color = if (theme == currentTheme) accentColor() else textPrimaryColor()
                                )
                            }
                        }
                    }
                    1 -> Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            "Welcome",
                            style = MaterialTheme.typography.headlineSmall,
                            color = textPrimaryColor()
                        )
                    }
                    else -> Column(modifier = Modifier.fillMaxSize()) {
                        OutlinedTextField(
                            value = searchQuery.value,
                            onValueChange = { searchQuery.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true
                        )
                        Spacer(Modifier.height(8.dp))
                        LazyColumn(modifier = Modifier.weight(1f)) {
                            // Filtering runs on each recomposition and matches only display names,
                            // case-insensitively: an empty query shows every entry, and typing a
                            // code such as "US" finds only names containing those letters. A
                            // selection stays set even after the filter hides it.
                            items(filteredMap.filter { it.first.contains(searchQuery.value, ignoreCase = true) }) { (name, code) ->
                                TextButton(
                                    onClick = { selectedCountry.value = code },
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    Text(
                                        name,
                                        color = if (selectedCountry.value == code) accentColor() else textPrimaryColor()
                                    )
                                }
                            }
                        }
                    }
                }
            }
            Spacer(Modifier.height(14.dp))

            // page indicator
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One dot per step, so the count follows totalSteps and drops to two when the
                // country page is omitted.
                for (i in 0 until totalSteps) {
                    val selected = i == step.intValue
                    // The active dot widens from 8dp to 26dp and changes colour over 300ms, while
                    // the others shrink back and fade to muted.
                    val dotWidth by animateDpAsState(
                        if (selected) 26.dp else 8.dp,
                        tween(300),
                        label = "dotWidth"
                    )
                    val dotColor by animateColorAsState(
                        if (selected) accentColor() else mutedColor().copy(alpha = 0.3f),
                        tween(300),
                        label = "dotColor"
                    )
                    Box(
                        modifier = Modifier
                            .size(dotWidth, 8.dp)
                            .clip(CircleShape)
                            .background(dotColor)
                    )
                }
            }
            Spacer(Modifier.height(16.dp))

            // Drives only the button label; the onClick branch rechecks the step itself when
            // pressed.
            val isLastStep = step.intValue >= lastStep
            Button(
                onClick = {
                    if (step.intValue < lastStep) {
                        step.intValue++
                    } else if (Build.VERSION.SDK_INT >= 33 &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        requestVpnPermission()
                    }
                },
                modifier = Modifier.fillMaxWidth().height(54.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = accentColor(), contentColor = Color.White)
            ) {
                Text(if (isLastStep) "Get Started" else "Next")
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * Draws a full-width card with a tinted icon inside a circle on the left and a bold title over
 * secondary description text; icon is a drawable resource id, and iconBg is used for the tint, a
 * 15%-alpha circle fill and a 35%-alpha ring.
 */
@Composable
fun InfoCard(icon: Int, iconBg: Color, title: String, description: String) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = surfaceColor(),
        border = BorderStroke(1.dp, borderColor().copy(alpha = 0.35f))
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(iconBg.copy(alpha = 0.15f))
                    .border(0.8.dp, iconBg.copy(alpha = 0.35f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The icon is decorative, so it gets no content description and the title carries
                // the meaning.
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    colorFilter = ColorFilter.tint(iconBg)
                )
            }
            Spacer(Modifier.width(14.dp))
            // Weight 1 gives the text all width left after the icon and spacer, so long
            // descriptions wrap instead of pushing past the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    title,
                    color = textPrimaryColor(),
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
                )
                Spacer(Modifier.height(3.dp))
                Text(
                    description,
                    color = textSecondaryColor(),
                    lineHeight = 16.sp,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Returns the SIM operator name, or the network operator name when the trimmed SIM name is null or
 * empty, and "" when the service is unavailable or throws; an empty result makes findMatchingEntry
 * return null.
 */
fun getCarrierName(context: Context): String {
    return try {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val sim = tm?.simOperatorName?.trim()
        if (!sim.isNullOrEmpty()) sim
        else tm?.networkOperatorName?.trim() ?: ""
    } catch (e: Exception) { "" }
}

/**
 * Case-insensitive substring match in either direction, returning the first list entry that
 * matches; "Acme Mobile" matches entry "Acme", and "Acme" matches entry "Acme Wireless". A blank
 * query returns null at once, and an empty list returns null.
 */
fun findMatchingEntry(query: String, list: List<String>): String? {
    if (query.isBlank()) return null
    val qLower = query.lowercase(Locale.ROOT)
    list.forEach { entry ->
        val eLower = entry.lowercase(Locale.ROOT)
        if (qLower.contains(eLower) || eLower.contains(qLower)) return entry
    }
    return null
}

/**
 * Draws a 36dp rounded swatch split into four equal colour quadrants by weight 1 rows and columns,
 * with a thin outline at 30% alpha; the Surface is transparent, so only the quadrants show,
 * clipped to the rounded shape.
 */
@Composable
fun ColorPalette(topLeft: Color, topRight: Color, bottomLeft: Color, bottomRight: Color, outline: Color) {
    Surface(
        modifier = Modifier.size(36.dp),
        shape = RoundedCornerShape(8.dp),
        color = Color.Transparent,
        border = BorderStroke(0.5.dp, outline.copy(alpha = 0.3f))
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Each row takes half the height and each box half the row width, giving four 18dp
            // quadrants inside the border.
            Row(modifier = Modifier.weight(1f)) {
                Box(modifier = Modifier.weight(1f).fillMaxHeight().background(topLeft))
                Box(modifier = Modifier.weight(1f).fillMaxHeight().background(topRight))
            }
            Row(modifier = Modifier.weight(1f)) {
                Box(modifier = Modifier.weight(1f).fillMaxHeight().background(bottomLeft))
                Box(modifier = Modifier.weight(1f).fillMaxHeight().background(bottomRight))
            }
        }
    }
}
