/*
 * Lays out the inside of one location card: a 32 dp circular badge, the name with an optional
 * subtitle, and a trailing selection marker. The pair's second value chooses the badge. The code
 * "AUTO" shows a fixed drawable icon and adds an explanatory subtitle, and any other code is
 * handed to CountryFlag. The selected flag changes only the name colour and the marker, which is a
 * check icon when selected and an empty outlined circle otherwise; both markers take 20 dp, so the
 * row width does not shift.
 */
package app.countryselect

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

internal class LocationRow(
    private val selected: Boolean,
    private val location: Pair<String, String>,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp).fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // clip is applied before background, so the rectangle fill is drawn inside the
            // circular clip and appears round.
            Box(
                modifier = Modifier.size(32.dp)
                    .clip(CircleShape)
                    .background(ButtonColors.iconBackground(), RectangleShape),
                contentAlignment = Alignment.Center
            ) {
                // This is an exact, case-sensitive match, so a code of "auto" would go to
                // CountryFlag instead.
                if (this@LocationRow.location.second == "AUTO") {
                    Icon(
                        painterResource(2131230891),
                        null,
                        Modifier.size(18.dp),
                        tint = ButtonColors.accent()
                    )
                } else {
                    // The flag fills the whole badge and is clipped to a circle itself as well.
                    CountryFlag(
                        this@LocationRow.location.second,
                        Modifier.fillMaxSize().clip(CircleShape)
                    )
                }
            }
            Spacer(
                modifier = Modifier.width(12.dp)
            )
            // weight(1f) gives the text column all the width left after the fixed badge, spacers
            // and marker, so a long name is ellipsized on one line instead of pushing the marker
            // off the row.
            Column(
                modifier = Modifier.weight(1.0f)
            ) {
                Text(
                    text = this@LocationRow.location.first,
                    color = if (this@LocationRow.selected) ButtonColors.selectedText() else ButtonColors.text(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
                )
                // The subtitle appears only for "AUTO", which makes that card's text column two
                // lines tall inside the same 58 dp card.
                if (this@LocationRow.location.second == "AUTO") {
                    Text(
                        text = "Automatically connects to the best location",
                        color = ButtonColors.secondaryText(),
                        fontSize = 11.sp,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
            Spacer(
                modifier = Modifier.width(10.dp)
            )
            if (this@LocationRow.selected) {
                Icon(
                    Icons.Filled.CheckCircle,
                    "Selected",
                    Modifier.size(20.dp),
                    tint = ButtonColors.accent()
                )
            } else {
                // The unselected placeholder matches the check icon's 20 dp, so toggling selection
                // does not move the text.
                Box(
                    modifier = Modifier.size(20.dp)
                        .border(1.2.dp, ButtonColors.secondaryText().copy(alpha = 0.35f), CircleShape)
                )
            }
        }
    }
}
