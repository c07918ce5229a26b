package app.vpn.runnable

/** Specialized Runnable implementations replacing anonymous Runnable{} classes */
internal class ProcessOutputReader(private val type: Int, private val target: Any)
    : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val proc = target as Process
                try {
                    // Consume the process output line by line
                    proc.inputStream.bufferedReader().forEachLine { }
                } catch (_: Exception) {}
            }
            else -> {
                t2.d_2.d(target as t2.d_2)
            }
        }
    }
}
