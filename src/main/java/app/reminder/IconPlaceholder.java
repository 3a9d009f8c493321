/*
 * Supplies one shared composable lambda that draws a resource image described as "plus icon",
 * using a Modifier built by s_2.p from DpUnit.of(38). The lambda is created once, in the static
 * initializer. getContent returns that same instance to every caller.
 */
package app.reminder;

import androidx.compose.foundation.layout.s_2;
import androidx.compose.ui.Modifier;

import app.unit.DpUnit;

import kotlin.jvm.functions.Function2;

import image.ResourceImage;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

public final class IconPlaceholder {
    public static final IconPlaceholder INSTANCE = new IconPlaceholder();
    public static Function2 content = ComposableLambdaKt.create(-1541403913, false, new Function2() {
        @Override
        public Object invoke(Object androidx_compose_runtime_ComposerObj, Object composerIntObj) {
            Composer androidx_compose_runtime_ComposerObj2 = (Composer) androidx_compose_runtime_ComposerObj;
            int changed = ((Number) composerIntObj).intValue();
            // For example, changed = 2 or 6 masks to 2, so the body is skipped while the composer
            // is skipping; changed = 3 masks to 3, so the image is drawn.
            if ((changed & 11) == 2 && androidx_compose_runtime_ComposerObj2.getSkipping()) {
                androidx_compose_runtime_ComposerObj2.skipToGroupEnd();
            } else {
                Modifier modifier = s_2.p(
                        Modifier.Companion,
                        DpUnit.of(38)
                );
                // Only the resource, the description, the modifier and the Composer vary in this
                // call. Every other positional argument is null, zero or false, except the three
                // trailing ints.
                ResourceImage.draw(
                        2131231091,
                        "plus icon",
                        modifier, null, null, null, null, 0.0f, null,
                        0,
                        false,
                        null,
                        androidx_compose_runtime_ComposerObj2,
                        432, 0, 4088
                );
            }
            // Both branches reach this line, so the lambda returns Unit whether or not it drew.
            return Unit.INSTANCE;
        }
    });

    public final Function2 getContent() {
        return content;
    }
}
