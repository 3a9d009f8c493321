/*
 * Builds a plain-text ACTION_SEND intent that carries the share message from resources, and always
 * shows it through a chooser, so the user picks the target app each time.
 */
package launcher

import android.app.Activity
import android.content.Intent
import com.bravario.bend.R

/** Opens the system share sheet to share the app from an activity. */
object ActivityLauncher {
    fun launch(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.routine_details_share_library_body))
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
