/*
 * Holds fixed pieces of home-screen UI. Each is a singleton object whose invoke operator emits
 * composables, so callers write the object name followed by parentheses. None takes parameters or
 * state: text, sizes and icons are hardcoded, and colors are read from theme functions at each
 * composition. Most emit a single Text or Icon, one draws a bar, and the last emits an icon, a
 * spacer and a text one after another, leaving their placement to the caller's layout.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.accentColor
import theme.dragHandleColor
import theme.hintTextColor
import theme.primaryTextColor
import theme.secondaryTextColor

object HomeComposableCache {
    object AllChallengersComposable {
        @Composable
        operator fun invoke() {
            // The 4dp vertical padding adds space above and below the bold title.
            Text(
                text = "All Challengers",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
                color = primaryTextColor(),
                modifier = Modifier.padding(vertical = 4.dp),
            )
        }
    }

    object CancelButtonComposable {
        @Composable
        operator fun invoke() {
            // This is only a label with no click handling, so the enclosing button supplies the
            // action.
            Text(
                text = "Cancel",
                color = secondaryTextColor(),
            )
        }
    }

    object EditNicknameTextComposable {
        @Composable
        operator fun invoke() {
            Text(
                text = "Edit Nickname",
                color = primaryTextColor(),
                fontWeight = FontWeight.Bold,
            )
        }
    }

    object EnterNicknameHintComposable {
        @Composable
        operator fun invoke() {
            Text(
                text = "Enter nickname",
                color = hintTextColor(),
            )
        }
    }

    // Small rounded bar shown as a drag handle
    object RankingRowComposable {
        @Composable
        operator fun invoke() {
            // CircleShape on a 40 by 4 dp box rounds the short ends fully, because the corner
            // radius comes out at half the 4dp height.
            Box(
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .width(40.dp)
                    .height(4.dp)
                    .clip(CircleShape)
                    .background(dragHandleColor()),
            )
        }
    }

    object RefreshLeaderboardComposable {
        @Composable
        operator fun invoke() {
            // The contentDescription labels the icon for accessibility services, since no visible
            // text accompanies it.
            Icon(
                imageVector = Icons.Filled.Refresh,
                contentDescription = "Refresh Leaderboard",
                modifier = Modifier.size(18.dp),
                tint = accentColor(),
            )
        }
    }

    object EditNicknameIconComposable {
        @Composable
        operator fun invoke() {
            Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = "Edit Nickname",
                modifier = Modifier.size(18.dp),
                tint = accentColor(),
            )
        }
    }

    object RefreshRankingsButtonComposable {
        @Composable
        operator fun invoke() {
            // contentDescription is null because the following text already names the action. No
            // tint is set, so the icon takes the surrounding content color.
            Icon(
                imageVector = Icons.Filled.Refresh,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            // This places 6dp between icon and text only when the caller emits these inside a
            // horizontal layout such as a Row.
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "Refresh Rankings",
                fontWeight = FontWeight.Bold,
                fontSize = 13.sp,
            )
        }
    }
}
