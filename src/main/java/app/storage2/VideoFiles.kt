/*
 * Writes video data to disk. Raw resources and byte arrays go to uniquely named .mp4 temp files in
 * the cache directory, while saveVideoToFiles writes bytes to a named file in internal files
 * storage.
 */
package app.storage2

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Both streams are closed by use, even when copying throws.
 */
@Throws(FileNotFoundException::class)
fun copyRawResourceToTempFile(context: Context, resourceId: Int): File {
    context.resources.openRawResource(resourceId).use { inputStream ->
        val outputFile = File.createTempFile("temp_video", ".mp4", context.cacheDir)
        FileOutputStream(outputFile).use { outputStream ->
            inputStream.copyTo(outputStream)
        }
        return outputFile
    }
}

/**
 * Overwrites any existing file of that name; IO failures are printed and return null.
 */
fun saveVideoToFiles(context: Context, videoName: String, videoBytes: ByteArray): File? {
    return try {
        val outputFile = File(context.filesDir, videoName)
        outputFile.writeBytes(videoBytes)
        outputFile
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

fun saveVideoToCache(context: Context, videoBytes: ByteArray): File? {
    return try {
        val outputFile = File.createTempFile("temp_video", ".mp4", context.cacheDir)
        outputFile.writeBytes(videoBytes)
        outputFile
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}
