/*
 * Builds implicit intents and starts them, leaving the choice of app to the system.
 */
package app.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Hands a link or an e-mail to whichever app the system picks. */
object ShareHelper {
    fun openLink(context: Context, url: String) {
        // Without the new-task flag, starting an activity from a non-activity context throws.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun sendEmail(supportActivity: Activity, recipient: String, subject: String, body: String) {
        // ACTION_SENDTO with a bare mailto: URI offers only e-mail apps; the address goes in as an
        // extra.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        supportActivity.startActivity(intent)
    }
}
