/*
 * Injects ReminderBroadcast's members on the first onReceive, from the Hilt component reached
 * through the receiving Context; the unchecked cast requires this object to be a
 * ReminderBroadcast.
 */
package notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.bravario.bend.domain.reminders.ReminderBroadcast;
import com.bravario.bend.domain.reminders.ReminderBroadcast_GeneratedInjector;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base Hilt generates for the @AndroidEntryPoint receiver, written by hand as BaseActivity is:
 * the first broadcast injects the receiver's fields.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;
  private final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Double-checked locking: once injected, the volatile flag lets calls skip the lock, and the
    // second check inside the lock stops two concurrent broadcasts from both injecting.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((ReminderBroadcast_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectReminderBroadcast(UnsafeCasts.<ReminderBroadcast>unsafeCast(this));
          // Set only after injection returns, so an injection that throws is tried again on the
          // next broadcast.
          injected = true;
        }
      }
    }
  }
}
