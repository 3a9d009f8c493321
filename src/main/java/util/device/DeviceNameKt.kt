package util.device

import android.os.Build
import app.util2.capitalizeFirst
import java.util.Locale

/**
 * Returns a human readable name for the device built from
 * [android.os.Build.MANUFACTURER] and [android.os.Build.MODEL]:
 * `deviceName` = `Samsung S5`
 * `deviceName` = `LGE Nexus 5`
 */
fun getDeviceName(): String {
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    // Avoids repeating the brand when the model already names it, case-insensitively.
    return if (model.lowercase(Locale.ROOT).contains(manufacturer.lowercase(Locale.ROOT))) {
        model.capitalizeFirst()
    } else {
        "${manufacturer.capitalizeFirst()} $model"
    }
}
