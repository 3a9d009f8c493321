/*
 * Draws a shape whose paint color follows an animated color value. Construction hands the model's
 * cap, join, miter limit, opacity, width and dash settings to BaseShapeContent. It then creates
 * the color animation, subscribes to it and registers it with the layer. Each draw copies the
 * current color, and any color filter, onto the inherited paint before the base draw runs.
 */
package drawing.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import animation.BaseAnimation;
import animation.ColorAnimation;

import layer.Layer;

import model.FillShapeModel;

import player.PlayerDrawable;

public class FillContent
            extends BaseShapeContent {

    private final BaseAnimation colorAnimation;
    private final String name;
    private final Layer animationRegistry;
    private final boolean hidden;

    private BaseAnimation colorFilterAnimation;

    public FillContent(PlayerDrawable drawable,
                       Layer animationRegistry,
                       FillShapeModel fillShape) {

        super(
                drawable,
                animationRegistry,
                fillShape.getCapType().toPaintCap(),
                fillShape.getJoinType().toPaintJoin(),
                fillShape.getMiterLimit(),
                fillShape.getOpacity(),
                fillShape.getWidth(),
                fillShape.getLineDashPattern(),
                fillShape.getDashOffset()
        );

        this.animationRegistry = animationRegistry;
        this.name = fillShape.getName();
        this.hidden = fillShape.isHidden();

        // The model creates the animation here. The cast in draw expects the result to be a
        // ColorAnimation.
        this.colorAnimation = fillShape.getColor().createAnimation();
        this.colorAnimation.addListener(this);
        animationRegistry.addAnimation(this.colorAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {

        // A hidden fill returns before touching the paint, so nothing is drawn and the paint keeps
        // its previous color.
        if (hidden) {
            return;
        }

        ColorAnimation animation = (ColorAnimation) this.colorAnimation;
        // The color is read on every draw, not cached, so each frame uses the animation's current
        // value. Any other animation type throws ClassCastException at the cast above.
        int argb_16 = animation.getColor();

        this.paint.setColor(argb_16);

        // With no color-filter animation present, this step is skipped and the paint's existing
        // filter is left as it is.
        if (this.colorFilterAnimation != null) {
            this.paint.setColorFilter((ColorFilter) this.colorFilterAnimation.getValue());
        }

        // The color and filter are set first, so they are already on the shared paint when the
        // base draw runs.
        super.draw(canvas, parentMatrix, parentAlpha);
    }
}
