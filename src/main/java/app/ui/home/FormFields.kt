/*
 * Draws three stateless form controls: a labelled switch row, a labelled outlined text field and a
 * single-choice option list. Each one shows only the values its caller passes in and reports user
 * input through a callback, so the caller has to store the new value and recompose for the change
 * to appear. All colours come from getters on ButtonColors, and the getErrorColor colour marks the
 * active state in all three controls. The file annotations compile these functions into a JVM
 * facade class named FormControlsKt, which other files may join.
 */
@file:JvmName("FormControlsKt")
@file:JvmMultifileClass

package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.input.KeyboardType
import app.theme.ButtonColors

/**
 * Shows a title and subtitle on the left and a switch on the right, centred vertically against the
 * two lines of text.
 */
@Composable
internal fun toggleRow(
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text column all the width the switch leaves over, so long text wraps
        // and the switch stays at the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyMedium,
                color = ButtonColors.getLabelColor()
            )
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodySmall,
                color = ButtonColors.getFocusColor()
            )
        }
        // The switch is controlled: tapping it calls onCheckedChange, and the thumb moves only
        // when the caller passes a new checked value.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = ButtonColors.getErrorColor(),
                uncheckedThumbColor = ButtonColors.getMutedColor(),
                uncheckedTrackColor = ButtonColors.getBorderColor()
            )
        )
    }
}

/**
 * Every keystroke goes to onValueChange, and the field shows only what the caller passes back as
 * value. With the default maxLines of Int.MAX_VALUE the field grows with its content. isPassword
 * masks only the displayed characters, so the callback still receives the plain text.
 */
@JvmName("labeledTextField")
@Composable
internal fun labeledTextField(
    label: String,
    value: String,
    placeholder: String = "",
    isPassword: Boolean = false,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    keyboardType: KeyboardType = KeyboardType.Text,
    onValueChange: (String) -> Unit
) {
    // Focused and unfocused containers use the same colour, so focus changes only the text, border
    // and label colours.
    val outlinedTextFieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = ButtonColors.getLabelColor(),
        unfocusedTextColor = ButtonColors.getLabelColor(),
        focusedContainerColor = ButtonColors.getBorderColor(),
        unfocusedContainerColor = ButtonColors.getBorderColor(),
        focusedBorderColor = ButtonColors.getErrorColor(),
        unfocusedBorderColor = ButtonColors.getOutlineColor(),
        focusedLabelColor = ButtonColors.getErrorColor(),
    )

    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(text = label, color = ButtonColors.getFocusColor()) },
        // The placeholder is only shown when it has visible text
        placeholder = placeholder.takeIf { it.isBlank().not() }?.let {
            {
                // The placeholder is drawn at 60% alpha and 12sp so it reads lighter than typed
                // text. A blank string such as three spaces gives a null slot, and no placeholder
                // is drawn.
                Text(
                    text = it,
                    color = ButtonColors.getFocusColor().copy(alpha = 0.6f),
                    fontSize = 12.sp
                )
            }
        },
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        colors = outlinedTextFieldColors,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        minLines = minLines,
        maxLines = maxLines,
    )
}

/**
 * selectedIndex is a position in options; a value outside 0 until options.size highlights nothing. Up
 * to four items render as one segmented row, more as a two-column grid.
 */
@Composable
internal fun choiceList(
    options: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit
) {
    // This style applies only to the segmented row; the grid branch uses labelMedium.
    val textStyle: TextStyle = MaterialTheme.typography.labelSmall

    // Chip Groups
    if (options.size <= 4) {
        // Each option gets weight 1f, so all segments have equal width. Unselected segments are
        // transparent and show the row's own background. An empty options list takes this branch
        // and draws an empty row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(ButtonColors.getBorderColor()),
            horizontalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            // Selection is matched by position and not by text, so duplicate labels can be told
            // apart.
            options.forEachIndexed { index, item ->
                val isSelected = index == selectedIndex
                // remember keyed on onSelect and index reuses the same click lambda across
                // recompositions and replaces it only when one of those keys changes.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(10.dp))
                        .background(
                            color = if (isSelected) ButtonColors.getErrorColor()
                            else Color.Transparent
                        )
                        .clickable(
                            onClick = remember(onSelect, index) {
                                { onSelect(index) }
                            }
                        )
                        .padding(vertical = 10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = item,
                        style = textStyle,
                        color = if (isSelected) Color.White else ButtonColors.getMutedColor(),
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }
    } else {
        // Splits the options into pairs that form the grid rows. For example, five options become
        // [[0,1],[2,3],[4]], which gives three rows.
        val rows = options.chunked(2)
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            rows.forEachIndexed { rowIndex, row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The position in the original list is rebuilt from the pair. For example, row
                    // 2, column 0 gives 2*2+0 = 4, which is the fifth option.
                    row.forEachIndexed { colIndex, item ->
                        val index = rowIndex * 2 + colIndex
                        val isSelected = index == selectedIndex
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .clip(RoundedCornerShape(10.dp))
                                .background(
                                    color = if (isSelected) ButtonColors.getErrorColor()
                                    else ButtonColors.getBorderColor()
                                )
                                .clickable(onClick = remember(onSelect, index) {
                                    { onSelect(index) }
                                })
                                .padding(vertical = 12.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Grid cells are limited to one line, so long labels cannot make one
                            // cell taller than its neighbour.
                            Text(
                                text = item,
                                style = MaterialTheme.typography.labelMedium,
                                color = if (isSelected) Color.White else ButtonColors.getMutedColor(),
                                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                                maxLines = 1
                            )
                        }
                    }
                    // If the row has one item, add an empty weighted box to keep it aligned
                    if (row.size < 2) {
                        // With five options, this spacer keeps the fifth option at half width
                        // under the others instead of stretching it across the whole row.
                        Box(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
