/*
 * Renders a padded column with a "GEOLOCATION & ISP" heading followed by label and value rows
 * taken from an IpInfoResult. The Country row is always shown. The City / Region, ISP / Host,
 * Autonomous System and Timezone rows each appear only when their source text is not blank. Blank
 * means empty or whitespace-only, so either case hides the row. City and region are merged into
 * one value that holds only their non-blank parts.
 */
package app.checker

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

@Composable
fun NetworkInfoContent(info: IpInfoResult) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "GEOLOCATION & ISP",
            color = ButtonColors.labelColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
        Row(
            modifier = Modifier.fillMaxWidth(1.0f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Country",
                color = ButtonColors.dividerColor,
                fontSize = 12.sp
            )
            // countryFlag is turned into a string with toString, so this works for any type. For
            // example, country "France" and code "FR" give the flag followed by " France (FR)".
            // Blank country and code fields are not checked, so the row still appears with empty
            // text around the parentheses.
            val text2 = info.countryFlag.toString() + " " + info.country + " (" + info.countryCode + ")"
            Text(
                text = text2,
                color = ButtonColors.errorColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        val city: String = info.city
        val region: String = info.region
        // The row is shown if either part has text; it is skipped only when both are blank.
        if (!city.isBlank() || !region.isBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(1.0f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "City / Region",
                    color = ButtonColors.dividerColor,
                    fontSize = 12.sp
                )
                // The two parts are gathered in the order city then region, so the joined value
                // always lists the city first.
                val iterable: Iterable<String> = arrayOf(city, region).asList()
                val list: MutableList<String> = ArrayList<String>()
                for (part in iterable) {
                    // Dropping blank parts here is what prevents a stray separator. City "X" with
                    // a blank region gives "X", not "X, ". City "X" with region "Y" gives "X, Y".
                    if (!part.isBlank()) {
                        list.add(part)
                    }
                }
                val cityRegion = list.joinToString(", ")
                Text(
                    text = cityRegion,
                    color = ButtonColors.errorColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        // The value is displayed exactly as stored; it is not trimmed, even though the visibility
        // check ignores surrounding whitespace.
        if (!info.isp.isBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(1.0f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "ISP / Host",
                    color = ButtonColors.dividerColor,
                    fontSize = 12.sp
                )
                Text(
                    text = info.isp,
                    color = ButtonColors.errorColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        // A whitespace-only asn hides this row just as an empty one does.
        if (!info.asn.isBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(1.0f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Autonomous System",
                    color = ButtonColors.dividerColor,
                    fontSize = 12.sp
                )
                Text(
                    text = info.asn,
                    color = ButtonColors.errorColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        // Unlike the other value texts in this panel, the timezone value uses the default font
        // weight.
        if (!info.timezone.isBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(1.0f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Timezone",
                    color = ButtonColors.dividerColor,
                    fontSize = 12.sp
                )
                Text(
                    text = info.timezone,
                    color = ButtonColors.errorColor,
                    fontSize = 12.sp
                )
            }
        }
    }
}
