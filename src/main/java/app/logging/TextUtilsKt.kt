/*
 * Small helpers for hash mixing, appending a number with a suffix, and locale-aware uppercase
 * comparison.
 */
package app.logging

import java.util.Locale

fun hashCombine(i: Int, m: Int, term: String): Int {
    return (term.hashCode() + i) * m
}

fun StringBuilder.appendChar(value: Int, suffix: Char): String {
    this.append(value)
    this.append(suffix)
    return this.toString()
}

fun String.equalsUpper(locale: Locale, checkMessage: String, b: String): Boolean {
    // Only the receiver is uppercased, so b must already be in uppercase to match.
    val upper = this.uppercase(locale)
    return upper == b
}
