/*
 * Draws a panel with a header, an online or maintenance label, three action buttons and an
 * optional message box. Callers build the class with state and callbacks, then call the instance
 * inside composition to draw it. Results come back through two shared MutableStates. The check and
 * clipboard buttons hand their callback a lambda that writes a success flag into isProcessing and
 * a text into errorMessage. The file button clears errorMessage and launches the picker. Because
 * invoke() reads those states, each write recomposes the message box. isMaintenance and isUpdating
 * are plain values, so a change to them needs a new instance.
 */
package app.ui.home

import androidx.compose.ui.text.font.FontWeight

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

/**
 * onCheckUpdates and onUpload receive a result callback of (success, message) rather than
 * returning a value. uploadState is a ClipboardManager and is only read from. errorMessage and
 * isProcessing are owned by the caller and written here.
 */
class UpdateStatusScreen(
    val isMaintenance: Boolean,
    val isUpdating: Boolean,
    val onCheckUpdates: ((Boolean, String) -> Unit) -> Unit,
    val context: Context,
    val imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    val uploadState: ClipboardManager,
    val onUpload: (String, (Boolean, String) -> Unit) -> Unit,
    val errorMessage: MutableState<String?>,
    val isProcessing: MutableState<Boolean>,
) {
    /**
     * As an operator, invoke lets callers draw the screen by writing screen() inside a composable.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header section with status indicator
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title and subtitle stack on the left. SpaceBetween pushes the status label
                // to the far right.
                Column {
                    Text(
                        text = "UPDATE RESOURCES",
                        color = AppColors.labelColor,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 1.sp,
                    )
                    Text(
                        text = "Download the latest updates",
                        color = AppColors.containerColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }

                // Status indicator
                Text(
                    text = if (isMaintenance) "MAINTENANCE" else "ONLINE",
                    color = if (isMaintenance) Color(0xFFFFB74D) else AppColors.defaults,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            // Separates the header from the action buttons.
            Spacer(modifier = Modifier.height(16.dp))

            // Action buttons row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Check Updates / Loading button
                Button(
                    onClick = {
                        onCheckUpdates { success, message ->
                            isProcessing.value = success
                            // The message is a non-null String, so after any callback the message
                            // box appears, even for an empty string. isProcessing holds the
                            // success flag, which picks the box colours. For example, (true,
                            // "Done") gives a defaults-tinted surface with defaults text, and
                            // (false, "Failed") gives a secondary surface with labelColor text.
                            errorMessage.value = message
                        }
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(46.dp),
                    enabled = !isUpdating,
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.primary,
                        disabledContainerColor = AppColors.primary.copy(alpha = 0.5f),
                    ),
                ) {
                    // The same flag sets enabled = !isUpdating, so the spinner shows only while
                    // the button cannot be pressed again. The transition exists only in this
                    // branch. When isUpdating turns false, the transition leaves composition, and
                    // the next update starts again from 0 degrees.
                    if (isUpdating) {
                        val infiniteTransition1 = rememberInfiniteTransition()
                        // Rotates from 0 to 360 degrees every 1000 ms. Restart jumps back to 0,
                        // which looks seamless because 360 and 0 degrees are the same angle.
                        val rotation1 by infiniteTransition1.animateFloat(
                            initialValue = 0f,
                            targetValue = 360f,
                            animationSpec = infiniteRepeatable(
                                animation = tween(1000),
                                repeatMode = RepeatMode.Restart,
                            ),
                            label = "rotation",
                        )
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = "Loading",
                            modifier = Modifier.size(16.dp).rotate(rotation1),
                        )
                    } else {
                        // When idle, the weighted button shows only a static icon and no text.
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = "Refresh",
                            modifier = Modifier.size(16.dp),
                        )
                    }
                }

                // Import file button
                Button(
                    onClick = {
                        errorMessage.value = null
                        imagePicker.launch("*/*")
                    },
                    modifier = Modifier
                        .size(46.dp),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.secondary.copy(alpha = 0.2f),
                    ),
                    contentPadding = PaddingValues(0.dp),
                ) {
                    Icon(
                        imageVector = Icons.Default.FolderOpen,
                        contentDescription = null,
                        tint = AppColors.labelColor,
                    )
                }

                // Import clipboard button
                Button(
                    onClick = {
                        val text = uploadState.getText()?.text.orEmpty()
                        onUpload(text) { success, message ->
                            isProcessing.value = success
                            // getText() may return null for an empty clipboard. orEmpty() turns
                            // that into "", so onUpload always receives a String. The result is
                            // written exactly as for the check button.
                            errorMessage.value = message
                        }
                    },
                    modifier = Modifier.size(46.dp),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.secondary.copy(alpha = 0.2f),
                    ),
                    contentPadding = PaddingValues(0.dp),
                ) {
                    // Like the folder icon, this icon has a null contentDescription.
                    Icon(
                        imageVector = Icons.Default.ContentPaste,
                        contentDescription = null,
                        tint = AppColors.labelColor,
                    )
                }
            }

            // Message display
            if (errorMessage.value != null) {
                // The spacer is added only together with the message box, so no gap is left when
                // there is no message.
                Spacer(modifier = Modifier.height(10.dp))
                // The colour follows the last reported success flag. A fresh message set elsewhere
                // keeps the previous flag's colours.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    color = if (isProcessing.value) AppColors.defaults.copy(alpha = 0.15f) else AppColors.secondary.copy(alpha = 0.3f),
                ) {
                    // The elvis fallback only satisfies the nullable type. The enclosing check has
                    // already ensured the value is not null.
                    Text(
                        text = errorMessage.value ?: "",
                        color = if (isProcessing.value) AppColors.defaults else AppColors.labelColor,
                    )
                }
            }
        }
    }
}
