package io

import java.io.ByteArrayOutputStream

/**
 * `ByteArrayOutputStream` that exposes its internal buffer without copying it.
 */
internal class ExposedByteArrayOutputStream(size: Int) : ByteArrayOutputStream(size) {
    /**
     * Gets a reference to the internal byte array.  The [size] bytes must be read from the buffer.
     * @return The internal buffer.
     */
    val buffer: ByteArray get() = this.buf
}
