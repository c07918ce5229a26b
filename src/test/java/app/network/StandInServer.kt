package app.network

import java.io.File
import java.nio.file.Files

/** Starts stubs/server/standin_server.py on a free loopback port with the given data files, and points the app at it. */
class StandInServer(files: Map<String, String>) : AutoCloseable {
    val dir: File = Files.createTempDirectory("standin").toFile()
    private val process: Process
    val url: String

    init {
        files.forEach { (name, text) -> File(dir, "$name.json").writeText(text) }
        process = ProcessBuilder("python3", "../stubs/server/standin_server.py", "0", dir.path)
            .redirectErrorStream(true).start()
        url = process.inputStream.bufferedReader().readLine().substringAfter("listening on ")
        System.setProperty(ServiceUrl.SETTING, url)
    }

    override fun close() {
        System.clearProperty(ServiceUrl.SETTING)
        process.destroy()
        dir.deleteRecursively()
    }
}
