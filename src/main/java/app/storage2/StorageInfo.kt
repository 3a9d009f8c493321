/*
 * Returns free bytes on the files-dir volume: block size times available block count.
 */
package app.storage2

import android.content.Context
import android.os.StatFs

object StorageInfo {
    fun getAvailableStorageBytes(context: Context): Long {
        return StatFs(context.filesDir.path).run { blockSizeLong * availableBlocksLong }
    }
}
