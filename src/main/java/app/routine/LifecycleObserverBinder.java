/*
 * Takes a lifecycle owner and a lifecycle event as a two-argument function, casts them to their
 * lifecycle types, and forwards them with the captured activity and routine view model to
 * WorkoutScreenKt.lifecycleObserverCallback, returning its result.
 */
package app.routine;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bravario.bend.app.MainActivity;

import kotlin.jvm.functions.Function2;

public final class LifecycleObserverBinder
    implements Function2 {
    public final MainActivity activity;
    public final RoutineViewModel viewModel;

    public LifecycleObserverBinder(MainActivity activity, RoutineViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object owner, Object event) {
        // Both arguments are cast, so the caller must pass a LifecycleOwner first and a
        // Lifecycle.Event second.
        return WorkoutScreenKt.lifecycleObserverCallback(
            activity,
            viewModel,
            (LifecycleOwner) owner,
            (Lifecycle.Event) event
        );
    }
}
