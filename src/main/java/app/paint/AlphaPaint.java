/*
 * Paint subclass whose constructors can set a starting color and a Porter-Duff transfer mode.
 * setAlpha always bounds its input through MathUtils.clamp with 0 and 0xFF. Below API level 30 it
 * writes that alpha straight into the top byte of the current color and calls setColor, without
 * calling the superclass's setAlpha; from level 30 on it calls the superclass. setTextLocales is
 * overridden with an empty body, so calls to it are ignored.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import util.MathUtils;

public class AlphaPaint extends Paint {

    public AlphaPaint() {
        super();
    }

    public AlphaPaint(int color) {
        super(color);
    }

    public AlphaPaint(PorterDuff.Mode mode) {
        super();

        PorterDuffXfermode xfermode =
                new PorterDuffXfermode(mode);
        setXfermode(xfermode);
    }

    public AlphaPaint(int color, PorterDuff.Mode mode) {
        super(color);

        PorterDuffXfermode xfermode =
                new PorterDuffXfermode(mode);
        setXfermode(xfermode);
    }

    @Override
    public void setAlpha(int a) {
        if (Build.VERSION.SDK_INT < 30) {
            int current = getColor();
            // Example for an in-range value: color 0x80123456 and a = 0x40 give rgb 0x00123456,
            // then 0x00123456 | 0x40000000 = 0x40123456; the RGB bits stay untouched.
            int argb = MathUtils.clamp(a,0,0xFF);

            // Quitar alpha original
            int rgb = current & 0x00FFFFFF;

            // Insertar nuevo alpha en los 8 bits más altos
            int colorWithAlpha = rgb | (argb << 24);

            setColor(colorWithAlpha);
            return;
        }

        super.setAlpha(MathUtils.clamp(a,0,0xFF));
    }

    @Override
    public void setTextLocales(LocaleList value) {}
}
