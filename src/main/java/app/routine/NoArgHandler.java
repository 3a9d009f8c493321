/*
 * Takes no arguments and calls RoutineViewModel.onTimerFinishedFor on the captured view model,
 * returning its result.
 */
package app.routine;

import kotlin.jvm.functions.Function0;

public final class NoArgHandler
    implements Function0 {
    public final RoutineViewModel owner;

    public NoArgHandler(RoutineViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public final Object invoke() {

        return RoutineViewModel.onTimerFinishedFor(owner);
    }
}
