/*
 * Holds a threshold, a label and an hour count as one immutable value.
 */
package app.ui.home

data class Milestone(
    val threshold: Int,
    val label: String,
    val hours: Int,
)
