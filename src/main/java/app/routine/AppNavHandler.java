/*
 * Holds a launch view model, an activity and a Compose State, and when called with no arguments
 * passes all three to WorkoutHeaderContent.onCancelClickedStatic, returning its result.
 */
package app.routine;

import androidx.compose.runtime.State;

import t7.LaunchViewModel;
import com.bravario.bend.app.MainActivity;

import kotlin.jvm.functions.Function0;

public final class AppNavHandler
    implements Function0 {
    public final LaunchViewModel settings;
    public final MainActivity activity;
    public final State navigator;

    public AppNavHandler(
        LaunchViewModel settings,
        MainActivity activity,
        State state
    ) {
        this.settings = settings;
        this.activity = activity;
        this.navigator = state;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so every call reaches onCancelClickedStatic again.
        return WorkoutScreenKt.WorkoutHeaderContent.onCancelClickedStatic(
            settings,
            activity,
            navigator
        );
    }
}
