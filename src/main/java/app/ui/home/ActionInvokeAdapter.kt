/*
 * Adapts a two-argument callback to a no-argument action, ignoring both arguments.
 */
package app.ui.home

internal class ActionInvokeAdapter(
    private val action: ShowVipExtendedAction,
) : Function2<Int, String, Unit> {
    override fun invoke(number: Int, text: String) {
        action.invoke()
    }
}
