/*
 * Captures an activity, a launch view model, a routine view model, a content callback, a width and
 * a height. A Compose host can then call it as a two-argument function. invoke forwards every
 * captured value, plus the composer and the change bits, to WorkoutScreenKt.workoutScreenLambda
 * and returns that call's result.
 */
package app.routine;

import androidx.compose.runtime.Composer;

import t7.LaunchViewModel;
import com.bravario.bend.app.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AppContentRenderer
    implements Function2 {
    public final MainActivity activity;
    public final LaunchViewModel settings;
    public final RoutineViewModel viewModel;
    public final int widthDp;
    public final int heightDp;
    public final Function1 content;

    public AppContentRenderer(
        MainActivity activity,
        LaunchViewModel settings,
        RoutineViewModel viewModel,
        Function1 content,
        int widthDp,
        int heightDp
    ) {
        this.activity = activity;
        this.settings = settings;
        this.viewModel = viewModel;
        this.content = content;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {

        // The second argument is cast to Integer, so passing any other type throws
        // ClassCastException before the screen function runs.
        return WorkoutScreenKt.workoutScreenLambda(
            activity,
            settings,
            viewModel,
            content,
            widthDp,
            heightDp,
            (Composer) composer,
            (Integer) changed
        );
    }
}
