/*
 * Draws one info icon from a drawable resource with six dp of padding on every side, tinted with
 * the theme's icon color. It is the body run by the lambda in PreviewContent. invoke unboxes the
 * change bits, calls render and always returns Unit.
 */
package app.routine;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;

import app.theme.ColorTokens;
import app.unit.DpUnit;

import com.bravario.bend.R;

import image.ResourceImageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PreviewContentBody implements Function2 {

    public void render(Composer composer, int changed) {
        // Draws when the masked change bits differ from 2 or the composer is not skipping;
        // otherwise it skips the whole group and leaves the previous output in place.
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            float padding = DpUnit.dp(6);

            Modifier modifier = PaddingKt.padding(Modifier.Companion, padding);

            long iconTint = ColorTokens.getIconTint();

            // Tints the icon with the color from ColorTokens.getIconTint, read on every draw so
            // that a theme change shows up.
            ColorFilter colorFilter = ColorFilter.Companion.tint$default(
                    ColorFilter.Companion,
                    iconTint,
                    0,
                    2,
                    (Object) null
            );

            ResourceImageKt.ResourceImage(
                    R.drawable.round_info_24,
                    "info",
                    modifier,
                    null,
                    null,
                    null,
                    null,
                    0.0F,
                    colorFilter,
                    0,
                    false,
                    null,
                    composer,
                    100663728,
                    0,
                    3832
            );
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        this.render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    /**
     * A single shared instance used by PreviewContent; the class has no fields, so nothing carries
     * over between calls.
     */
    public static final PreviewContentBody instance = new PreviewContentBody();
}
