package io

import java.io.File

/**
 * A file is considered rooted if:
 *  * It's an absolute path
 *  * It has a Windows drive letter
 *  * It starts with a file separator
 */
fun File.isRooted(): Boolean = path.rootLength() > 0

/**
 * rootLength returns the length of the root of the given String.
 */
private fun String.rootLength(): Int {
    val ch0 = File.separatorChar
    // Index of the first separator.
    val colon = indexOf(ch0)
    var slash: Int
    return if (colon == 0) {
        // UNC path: the root runs through the server and share names.
        if (length > 1 && this[1] == ch0) {
            slash = indexOf(ch0, 2)
            if (slash >= 0) {
                slash = indexOf(ch0, slash + 1)
                // Without a separator after the share name, the whole string is the root.
                return if (slash >= 0) slash + 1 else length
            }
        }
        1
    } else if (colon > 0 && this[colon - 1] == ':') {
        // With '/' as separator, "C:/x" has root length 3, ending after the first separator.
        colon + 1
    } else if (colon == -1 && endsWith(':')) {
        // A string with no separator that ends in ':' is all root.
        length
    } else {
        0
    }
}
