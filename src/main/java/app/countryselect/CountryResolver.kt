/*
 * Picks a country code and an entry from that country's list, then reports both through onResolved
 * together with the unchanged forceResolve flag. There are three paths: a caller-supplied country
 * when useProvidedCode is set, automatic detection when the stored preference is "AUTO", and
 * otherwise the preference value itself. On every path the entry comes from findMatchingEntry,
 * applied to the carrier name and to the chosen country's list in codesByCountry, or to an empty
 * list when the map has no such key.
 */
package app.countryselect

import android.content.Context
import android.telephony.TelephonyManager
import androidx.compose.runtime.MutableState
import java.util.Locale

class CountryResolver(
    private val useProvidedCode: Boolean,
    private val providedCountry: String?,
    private val context: Context,
    private val codesByCountry: Map<String, List<String>>,
    private val candidates: List<Pair<String, String>>,
    private val onResolved: (String, String, Boolean) -> Unit,
    private val forceResolve: Boolean,
    private val countryPreference: MutableState<String>
) : () -> Unit {
    override operator fun invoke() {
        if (useProvidedCode) {
            // A null provided country falls back to "PH", and the provided value is not checked
            // against candidates.
            val country = providedCountry ?: "PH"
            val list = codesByCountry[country] ?: emptyList()
            val carrier = context.getCarrierName()
            val code = findMatchingEntry(carrier, list)
            onResolved(country, code, forceResolve)
            return
        }

        val countryCode = countryPreference.value

        val finalCountry: String
        val finalCode: String

        if (countryCode == "AUTO") {
            // SIM country, then network country, then the configured locale, then the default locale
            val autoCountry = try {
                // Each source is uppercased, then trimmed, and skipped if blank, so a SIM ISO of "
                // au" becomes "AU", while a blank SIM value moves on to the network ISO; any
                // exception in the chain gives an empty result.
                val tel = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                tel?.simCountryIso?.uppercase()?.trim()
                        ?.takeIf { it.isNotBlank() }
                        ?: tel?.networkCountryIso?.uppercase()?.trim()
                                ?.takeIf { it.isNotBlank() }
                        ?: context.resources.configuration.locales[0].country
                                .uppercase().trim()
                                .ifEmpty { Locale.getDefault().country.uppercase().trim() }
            } catch (_: Exception) { "" }
            // Candidates match on their second element, ignoring case; the detected code is
            // uppercased before the map lookup, so codesByCountry keys are expected in uppercase.
            val match = candidates.find {
                it.second.equals(
                    autoCountry,
                    ignoreCase = true
                )
            }
            if (match != null) {
                finalCountry = autoCountry.uppercase()
                val list = codesByCountry[finalCountry] ?: emptyList()
                val carrier = context.getCarrierName()
                val code = findMatchingEntry(carrier, list)
                onResolved(finalCountry, code, forceResolve)
                return
            } else {
                // When detection matches no candidate, the first candidate's country is used, or
                // "PH" if the candidate list is empty.
                finalCountry = candidates.firstOrNull()?.second ?: "PH"
                finalCode = findMatchingEntry(
                    context.getCarrierName(),
                    codesByCountry[finalCountry] ?: emptyList()
                )
            }
        } else {
            // A non-AUTO preference is used exactly as stored, with no case change and no check
            // against candidates.
            finalCountry = countryCode
            finalCode = findMatchingEntry(
                context.getCarrierName(),
                codesByCountry[finalCountry] ?: emptyList()
            )
        }

        onResolved(finalCountry, finalCode, forceResolve)
    }
}
