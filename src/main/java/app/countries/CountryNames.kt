package app.countries

import android.content.Context
import org.json.JSONObject
import java.io.File
import java.util.Locale

/**
 * Country names by lower-case code: the flag service's list the splash caches in filesDir, else
 * the bundled assets/countries.json. Empty when neither can be read.
 */
fun loadCountryNames(context: Context): Map<String, String> {
    val json = try {
        val cache = File(context.filesDir, "countries_cache.json")
        if (cache.exists() && cache.length() > 0L) cache.readText()
        else context.assets.open("countries.json").bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        return emptyMap()
    }
    val root = try { JSONObject(json) } catch (e: Exception) {
        try {
            JSONObject(context.assets.open("countries.json").bufferedReader().use { it.readText() })
        } catch (e: Exception) {
            return emptyMap()
        }
    }
    return root.keys().asSequence().associate { it.lowercase(Locale.ROOT).trim() to root.optString(it) }
}

/**
 * The name of a country code from the loaded names, else the system's name for it, else the code.
 */
fun countryDisplayName(code: String, names: Map<String, String>): String =
    names[code.lowercase(Locale.ROOT)]
        ?: Locale("", code).displayCountry.takeIf { it.isNotBlank() && it != code }
        ?: code
