package app.ui.home

import android.text.Html
import android.widget.TextView
import app.checker.NetworkTool
import app.navigation.ToolNavigator
import xyz.belrovia.app.ui.screens.home.ImportedConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

// adapts a function or a value to the expected single-param type
@OptIn(InternalSerializationApi::class)
class FunctionAdapter<T>(private val kind: Int, private val target: Any) : (T) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: T) {
        // kind decides how both p1 and target are cast. A target that does not match its kind
        // throws a ClassCastException on the first call.
        when (kind) {
            // p1 must be a Boolean or the cast throws. Its value is otherwise ignored.
            0 -> { // () -> Unit -> (Boolean) -> Unit
                (p1 as Boolean)
                (target as () -> Unit)()
            }

            1 -> { // passes ImportedConfig from outer scope
                val textView = p1 as TextView
                val config = target as ImportedConfig
                // The two-argument Html.fromHtml needs API 24 or later.
                textView.text = Html.fromHtml(config.message, Html.FROM_HTML_MODE_LEGACY)
            }

            2 -> { // forwards the tool with a null second argument
                val tool = p1 as NetworkTool
                (target as ToolNavigator)(tool, null)
            }

            else -> { // builds the sealed serializer's descriptor elements
                val builder = p1 as ClassSerialDescriptorBuilder
                // Elements are added in order, so "type" is index 0 and "value" is index 1. The
                // subclass table is private to kotlinx.serialization, so "value" and the
                // annotations are taken from the serializer's own descriptor.
                builder.element("type", String.serializer().descriptor)
                val sealedInfo = target as SealedClassSerializer<*>
                builder.element("value", sealedInfo.descriptor.getElementDescriptor(1))
                builder.annotations = sealedInfo.descriptor.annotations
            }
        }
    }
}
