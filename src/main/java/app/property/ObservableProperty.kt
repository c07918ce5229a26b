/*
 * Holds one value behind getValue and setValue. setValue calls onChange before storing, so an
 * override that reads value still sees the previous value.
 */
package app.property

import kotlin.reflect.KProperty

public abstract class ObservableProperty<V>(
    @Suppress("UNUSED_PARAMETER") marker: Int
) {
    @Suppress("UNCHECKED_CAST")
    public var value: V = null as V

    public open fun onChange(property: KProperty<*>) { }

    public operator fun getValue(property: KProperty<*>, thisRef: Any?): V = value

    public fun setValue(property: KProperty<*>, value: V) {
        onChange(property)
        this.value = value
    }

    override fun toString(): String =
        "ObservableProperty(value=$value)"
}
