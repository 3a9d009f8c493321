/*
 * Accepts one Long and passes it with the captured view model to
 * RoutineViewModel.onTimerStartedFor, returning that result; a non-Long argument makes the cast
 * throw.
 */
package app.routine;

import kotlin.jvm.functions.Function1;

public final class LongArgHandler
    implements Function1 {
    public final RoutineViewModel owner;

    public LongArgHandler(RoutineViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public final Object invoke(Object elapsed) {
        return RoutineViewModel.onTimerStartedFor(
            owner,
            (Long) elapsed
        );
    }
}
