package app.checker

import app.navigation.ToolNavigator

/** Hands a resolved address to the Port Checker. */
class ToolLauncher(private val navigator: ToolNavigator, private val kind: Int) : (String) -> Unit {
    override fun invoke(target: String) = navigator(NetworkTool.PORT_CHECKER, target)
}
