/*
 * Collects composable slot lambdas for a request form: the URL field label, hint and icon, header
 * key and value labels, clear and add buttons, and the body label and placeholder.
 */
package app.checker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.theme.accentColor
import app.theme.textHintColor
import app.theme.textSecondaryColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Language

object RequestLabelLambdas {

    val UrlLabel: @Composable () -> Unit = {
        Text(
            text       = "URL / Host",
            color      = textSecondaryColor()
        )
    }

    val UrlHint: @Composable () -> Unit = {
        Text(
            text = "https://example.com",
            color = textHintColor()
        )
    }

    /**
     * The Language icon is drawn in the accent color with no content description, so accessibility
     * services skip it.
     */
    val UrlTrailingIcon: @Composable () -> Unit = {
        androidx.compose.material3.Icon(
            imageVector = Icons.Filled.Language,
            contentDescription = null,
            tint = accentColor()
        )
    }

    val ClearHeadersButton: @Composable () -> Unit = {
        Icon(Icons.Filled.Clear, "Clear", tint = textSecondaryColor())
    }

    /**
     * Like the other labels here that set only a font size, this text takes its color from the
     * content color of whatever component hosts it.
     */
    val HeaderKeyLabel: @Composable () -> Unit = {
        Text("Header Key", fontSize = 11.sp)
    }

    val HeaderValueLabel: @Composable () -> Unit = {
        Text("Value", fontSize = 11.sp)
    }

    /**
     * The RowScope receiver matches the content slot type of Material 3 buttons, so this lambda
     * can be passed directly as a button's content.
     */
    val AddHeaderButtonLabel: @Composable RowScope.() -> Unit = {
        Text("+", fontSize = 14.sp)
    }

    val BodyLabel: @Composable () -> Unit = {
        Text("Request Body (JSON / Text)", fontSize = 11.sp)
    }

    val BodyPlaceholder: @Composable () -> Unit = {
        Text("{\"key\": \"value\"}", fontSize = 11.sp)
    }
}
