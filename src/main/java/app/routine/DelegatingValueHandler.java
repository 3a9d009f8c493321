/*
 * Wraps one callback and, when called, hands it to SwipeActionKt.invokeOnClick and returns that
 * call's result.
 */
package app.routine;

import kotlin.jvm.functions.Function0;

public final class DelegatingValueHandler
    implements Function0 {
    public final Function0 delegate;

    public DelegatingValueHandler(Function0 callback) {
        this.delegate = callback;
    }

    @Override
    public final Object invoke() {
        return SwipeActionKt.invokeOnClick(delegate);
    }
}
