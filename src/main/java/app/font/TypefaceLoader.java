/*
 * Turns Lottie font specs into Android Typefaces, loading files from the app's assets under fonts/
 * and caching both the raw typeface per family and the styled result per family and style.
 * getTypeface checks the styled cache, otherwise loads the family through loadTypeface and derives
 * the style with applyStyle. Assets come from the View passed as the drawable callback.
 */
package app.font;

import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.MutablePair;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.utils.Logger;

import com.airbnb.lottie.FontAssetDelegate;

import java.util.HashMap;
import java.util.Map;

public class TypefaceLoader {
    // Reused lookup key; the same instance is also stored as the cache key.
    private final MutablePair key = new MutablePair();

    /**
     * Styled typefaces, keyed by a family-and-style pair.
     */
    private final Map typefacesByKey = new HashMap();
    /**
     * Unstyled typefaces loaded from assets, keyed by family only.
     */
    private final Map typefacesByName = new HashMap();
    private final AssetManager assets;

    private String extension = ".ttf";

    public TypefaceLoader(Drawable.Callback callback, FontAssetDelegate delegate) {
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }

        final View view = ((View) callback);
        assets = view.getContext().getAssets();
    }

    private Typeface loadTypeface(Font fontSpec) {
        final String name = fontSpec.getFamily();

        Typeface typeface = (Typeface) typefacesByName.get(name);

        if (typeface != null) return typeface;

        fontSpec.getStyle();

        fontSpec.getName();

        // A typeface already attached to the spec is returned without being cached.
        if(fontSpec.getTypeface()!= null) return fontSpec.getTypeface();


           // For example, family "Roboto" with the default extension loads "fonts/Roboto.ttf".
           String fileName = "fonts/" + name + extension;

        Typeface t = Typeface.createFromAsset(assets, fileName);
        typefacesByName.put(name, t);
        return t;
    }

    private Typeface applyStyle(Typeface loaded, String style) {
        // Case-sensitive substring checks; "Bold Italic" gives BOLD_ITALIC, while "bold" stays
        // NORMAL.
        final boolean isItalic = style.contains("Italic");
        final boolean isBold = style.contains("Bold");

        int fontStyle = Typeface.NORMAL;

        if (isItalic && isBold) fontStyle = Typeface.BOLD_ITALIC;
        else if (isItalic) fontStyle = Typeface.ITALIC;
        else if (isBold) fontStyle = Typeface.BOLD;

        // Derives a new typeface only when the loaded one's style differs.
        return loaded.getStyle() == fontStyle ?
                loaded
                : Typeface.create(loaded, fontStyle);
    }

    public Typeface getTypeface(Font fontSpec) {

        key.set(fontSpec.getFamily(), fontSpec.getStyle());

        Typeface cached = (Typeface) typefacesByKey.get(key);

        if (cached != null) {
            return cached;
        }

        Typeface typeface = loadTypeface(fontSpec);
        Typeface styled = applyStyle(typeface, fontSpec.getStyle());
        typefacesByKey.put(key, styled);

        return styled;
    }

    /**
     * Affects only families loaded afterwards; ".otf" makes "Roboto" load "fonts/Roboto.otf".
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }
}
