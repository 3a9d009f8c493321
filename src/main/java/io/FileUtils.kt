package io

import java.io.File

/**
 * Returns the part of this file's name before the last '.', or an empty string if the name has no '.'.
 */
val File.baseName
    get() = name.substringBeforeLast('.', "")

/**
 * Resolve [relative] against the directory [this] relative to which paths are to be resolved.
 * A rooted path will not be resolved against any directory.
 */
fun File.resolve(relative: File): File = if (relative.isRooted()) {
    // A rooted relative path is returned unchanged and this directory is ignored.
    relative
} else {
    val base = toString()
    // A separator is added only when base lacks one, so with '/' both "dir" and "dir/" yield
    // "dir/a".
    if (base.isEmpty() || base.endsWith(File.separatorChar)) {
        File(base + relative)
    } else {
        File(base + File.separatorChar + relative)
    }
}

/**
 * Resolve [relative] against the directory [this] relative to which paths are to be resolved.
 * A rooted path will not be resolved against any directory.
 */
fun File.resolve(relative: String): File = resolve(File(relative))
