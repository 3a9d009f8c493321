/*
 * Composable body that draws the placeholder text "e.g. Morning Stretch" in the placeholder color
 * with the default text style, or skips its group when Compose allows it.
 */
package app.ui.reminder;

import material.TextComponent;

import text.TextStyles;

import androidx.compose.runtime.Composer;

import app.theme.ColorTokens;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

final class ContentLambda implements Function2 {
    public static final ContentLambda INSTANCE = new ContentLambda();

    @Override
    public final Object invoke(Object object1, Object object2) {
        // The generic entry unboxes the second argument through Number, so any boxed numeric type
        // is accepted, and returns Unit as Kotlin function callers expect.
        this.invoke((Composer) object1, ((Number) object2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int integer) {
        // Drawing is skipped only when the masked change bits equal 2 and the composer reports it
        // is skipping; any other combination draws the text.
        if ((integer & 0x0B) != 2 || !composer.getSkipping()) {
            TextComponent.text(
                    "e.g. Morning Stretch",
                    null,
                    ColorTokens.placeholderColor(),
                    0L,
                    null,
                    TextStyles.Default.style(),
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0x30186,
                    0,
                    0x1FFDA);

        } else {
            composer.skipToGroupEnd();
        }
    }
}
