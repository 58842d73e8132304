package app.http

import java.io.IOException
import okhttp3.Headers
import okio.BufferedSource

class HeaderReader(
    source: BufferedSource
) {
    private val source: BufferedSource

    // Limit the headers to 256KiB.
    private var headerLimit = 256 * 1024.toLong()

    @Throws(IOException::class)
    fun readHeaders(): Headers {
        val headers: Headers.Builder = Headers.Builder()
        while (true) {
            val line: String = readLine()
            // An empty line ends the header block.
            if (line.length == 0) {
                return headers.build()
            }
            headers.c(line)
        }
    }

    @Throws(IOException::class)
    fun readLine(): String {
        // The budget shrinks by each line's length, so 256KiB caps all header lines together. A
        // line with no newline inside the remaining budget makes readUtf8LineStrict throw.
        val line: String = source.readUtf8LineStrict(headerLimit)
        headerLimit -= line.length.toLong()
        return line
    }

    init {
        this.source = source

    }
}
