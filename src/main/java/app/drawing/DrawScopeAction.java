/*
 * Holds a color value and a brush State so that a one-argument drawing callback can call
 * ColorDrawing.draw on whatever DrawScope it receives.
 */
package app.drawing;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.State;

// Inner Lambda for Drawing
public final class DrawScopeAction implements Function1 {
    public final long colorValue;
    public final State brush;
    public DrawScopeAction(long j, State state) {
        this.colorValue = j;
        this.brush = state;
    }
    @Override
    public final Object invoke(Object androidx_compose_ui_graphics_drawscope_DrawScopeObj) {
        // The State holder itself is stored, not a copy of its value, so every invocation hands
        // over the same holder.
        return ColorDrawing.draw(this.colorValue, this.brush, (DrawScope) androidx_compose_ui_graphics_drawscope_DrawScopeObj);
    }
}
