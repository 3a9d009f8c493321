/*
 * Declares a suspend lookup of a File by name, which may return null.
 */
package repository

import java.io.File

/** A way to get a video by name: from the cache, the remote storage, or both in some order. */
interface SetDateLastOpenedUseCase {
    suspend fun fetch(name: String): File?
}
