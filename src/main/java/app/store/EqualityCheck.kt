/*
 * A single-method functional interface that compares two Entry values, so a lambda can implement
 * it.
 */
package app.store

fun interface EqualityCheck { fun areEqual(a: Entry, b: Entry): Boolean }
