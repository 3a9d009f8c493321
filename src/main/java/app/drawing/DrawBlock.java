/*
 * Captures a Modifier, two offsets, a size and a stroke index so that a composable call can be
 * deferred as a two-argument Kotlin function. Invoking it forwards these values, with the Composer
 * and an Integer, to ColorDrawing.compose.
 */
package app.drawing;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class DrawBlock implements Function2 {
    public final Modifier element;
    public final long offsetX;
    public final long offsetY;
    public final long size;
    public final int strokeIndex;
    public DrawBlock(Modifier element, long offsetX, long offsetY, long size, int strokeIndex) {
        this.element = element;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.size = size;
        this.strokeIndex = strokeIndex;
    }
    @Override
    public final Object invoke(Object composerObj, Object compositionObj) {
        // The casts throw ClassCastException if the caller passes anything other than a Composer
        // and an Integer.
        return ColorDrawing.compose(this.element, this.offsetX, this.offsetY, this.size, this.strokeIndex, (Composer) composerObj, (Integer) compositionObj);
    }
}
