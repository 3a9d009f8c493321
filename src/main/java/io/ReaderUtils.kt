/*
 * Drains a Reader in buffered chunks, either into any Writer or, through readText, into a String.
 */
package io

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var bytesCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var bytes = read(buffer)
    // The loop stops when read returns -1 at the end of the stream.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

inline fun Reader.readText(): String {
    val sw = StringWriter()
    copyTo(sw)
    return sw.toString()
}
