package app.filter2

class SettingsSwitchLambda(
    val index: Int,
    val target: Any
) : (Any?) -> Any {

    /**
     * Index 0 casts value to Boolean only as a type check, runs target and returns Unit. Other
     * indexes return the entry as "key=value", for example "a=1".
     */
    override fun invoke(value: Any?): Any {
        return when (index) {
        0 -> {
            value as Boolean
            (target as () -> Unit).invoke()
            Unit
        }
        else -> {
            val entry = value as Map.Entry<*, *>
            val map = target as k4.d_2<*, *>
            // A map that contains itself prints "(this Map)" instead of recursing
            val key = entry.key
            val builder = StringBuilder().append(if (key === map) "(this Map)" else key.toString())
            .append('=')
            val entryValue = entry.value
            builder.append(if (entryValue !== map) entryValue.toString() else "(this Map)")
                .toString()
        }
}
    }
}
