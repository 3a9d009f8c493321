/*
 * A no-argument callback bound to one MainActivity; invoking it returns what
 * BackBarContent.handleBack yields for that activity.
 */
package app.reminder;

import com.bravario.bend.app.MainActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityAction implements Function0 {
    public final MainActivity activity;
    public ActivityAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
    @Override
    public final Object invoke() {
        return BackBarContent.handleBack(this.activity);
    }
}
