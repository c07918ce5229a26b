package ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A card outline [width] dp wide. */
fun cardBorder(color: Color, width: Int) = BorderStroke(width.dp, color)
