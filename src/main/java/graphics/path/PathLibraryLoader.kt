/*
 * Loads the native path library once, on first initialization of this class.
 */
package graphics.path

internal abstract class PathLibraryLoader {
    private companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
