package app.ui.home

import androidx.lifecycle.viewModelScope
import app.checker.NetworkTool
import app.navigation.ToolNavigator
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import xyz.belrovia.app.ui.screens.home.HomeViewModel

@OptIn(InternalSerializationApi::class)
class HomeActionHandler(private val kind: Int, private val target: Any) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // kind decides which types target and arg are cast to, and a mismatch throws.
        when (kind) {
            0 -> {
                val code = arg as String?
                (target as HomeViewModel).viewModelScope.launch(block = SelectTweakCountryEffect(target, code))
            }
            1 -> (target as ToolNavigator).invoke(NetworkTool.PINGER, arg as String)
            else -> {
                // Each subclass descriptor of the sealed serializer is registered under its serial
                // name. The subclass table is private to kotlinx.serialization, so the names and
                // descriptors are read from the serializer's own "value" descriptor.
                val jb = arg as ClassSerialDescriptorBuilder
                val values = (target as SealedClassSerializer<*>).descriptor.getElementDescriptor(1)
                for (i in 0 until values.elementsCount) jb.element(values.getElementName(i), values.getElementDescriptor(i))
            }
        }
    }
}
