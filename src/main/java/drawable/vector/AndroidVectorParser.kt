package drawable.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import V3.e_2
import o1.k_2

internal data class AndroidVectorParser(
    val xmlParser: XmlResourceParser,
    /**
     * The configurations for a vector asset that could change due to [Configuration]
     */
    var config: Int = 0,
) {

    val pathData = e_2().apply { a = FloatArray(64) }

    fun readFloatAttribute(
        typedArray: TypedArray,
        name: String,
        index: Int,
        default: Float,
    ): Float {
        // An attribute absent from the XML yields the default without reading typedArray.
        val value = if (k_2.b(xmlParser, name)) {
            typedArray.getFloat(index, default)
        } else {
            default
        }
        // Merged even when the default was used.
        addChangingConfigurations(typedArray.changingConfigurations)
        return value
    }

    /**
     * Add configurations that could change the vector asset
     */
    fun addChangingConfigurations(configuration: Int) {
        // Flags only accumulate and are never cleared, e.g. 0x1 then 0x4 gives 0x5.
        config = config or configuration
    }
}
