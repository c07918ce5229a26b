package app.filter2

class SettingsSwitchLambda(
    val index: Int,
    val target: Any
) : (Any?) -> Any {

    /**
     * Casts value to Boolean only as a type check, runs target and returns Unit.
     */
    override fun invoke(value: Any?): Any {
        value as Boolean
        (target as () -> Unit).invoke()
        return Unit
    }
}
