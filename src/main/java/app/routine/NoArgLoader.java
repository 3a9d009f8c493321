/*
 * Takes no arguments and calls RoutineViewModel.resumeAfterHalfTimeFor on the captured view model,
 * returning its result.
 */
package app.routine;

import kotlin.jvm.functions.Function0;

public final class NoArgLoader
    implements Function0 {
    public final RoutineViewModel owner;

    public NoArgLoader(RoutineViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public final Object invoke() {

        return RoutineViewModel.resumeAfterHalfTimeFor(owner);
    }
}
