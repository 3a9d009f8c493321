/*
 * Accepts one Long and passes it with the captured view model to
 * RoutineViewModel.setTimerElapsedFor, returning that result; a non-Long argument makes the cast
 * throw.
 */
package app.routine;

import kotlin.jvm.functions.Function1;

public final class LongArgLoader
    implements Function1 {
    public final RoutineViewModel owner;

    public LongArgLoader(RoutineViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public final Object invoke(Object elapsed) {

        return RoutineViewModel.setTimerElapsedFor(
            owner,
            (Long) elapsed
        );
    }
}
