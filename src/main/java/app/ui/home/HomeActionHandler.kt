package app.ui.home

import androidx.lifecycle.viewModelScope
import app.checker.NetworkTool
import app.navigation.ToolNavigator
import kotlinx.coroutines.launch
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class HomeActionHandler(private val kind: Int, private val target: Any) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // kind decides which types target and arg are cast to, and a mismatch throws.
        when (kind) {
            0 -> {
                val code = arg as String?
                (target as HomeViewModel).viewModelScope.launch { // Note: target must be HomeViewModel
                    SelectTweakCountryEffect(target, code)
                }
            }
            1 -> (target as ToolNavigator).invoke(NetworkTool.PINGER, arg as String)
            else -> {
                // Each subclass descriptor of the sealed serializer is registered under its serial
                // name.
                val jb = arg as ClassSerialDescriptorBuilder
                (target as SealedClassSerializer<*>).serialName2Serializer.forEach { (k, v) -> jb.element(k, v.descriptor) }
            }
        }
    }
}
