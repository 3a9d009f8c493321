/*
 * Abstract receiver base whose onReceive accepts any intent and does nothing.
 */
package com.bravario.bend.domain.reminders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class BaseReminderReceiver : BroadcastReceiver() {
    /**
     * Subclasses override to act; calling super adds nothing.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Base implementation does nothing
    }
}
