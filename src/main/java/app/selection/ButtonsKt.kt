package app.selection

import androidx.compose.foundation.layout.RowScope
import T.I0_2
import androidx.compose.runtime.Updater
import W.L0_2
import app.theme.ColorTokens
import app.util2.coloredShadow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Each parameter has a 3-bit slot in "changed" and "dirty", starting at bit 1 (mask 0xe) and
 * moving up 3 bits per parameter. Bit n of "defaults" means parameter n was left out and takes its
 * default below.
 */
fun gradientButton(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
    containerColor: Long,
    text: String,
    elevation: Float,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int
) {
    var enabled = enabled
    var containerColor = containerColor
    var elevation = elevation
    val composer = composer.r(-1209903149)
    val defaultModifier = defaults and 1
    var dirty: Int
    var currentModifier = modifier
    if (defaultModifier != 0) {
        // A defaulted parameter gets both bits (6) in its slot, so it counts as settled and is
        // never compared.
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        // A slot is only computed when the caller left it zero. It becomes 4 when the call returns
        // true and 2 otherwise, and any bits the caller already set are kept.
        dirty = (if (composer.U(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.m(onClick)) 32 else 16)
    }
    val defaultEnabled = defaults and 4
    if (defaultEnabled != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.c(enabled)) 256 else 128)
    }
    val defaultColor = defaults and 8
    if (defaultColor != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.k(containerColor)) 2048 else 1024)
    }
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (composer.U(text)) 16384 else 8192)
    }
    val defaultElevation = defaults and 0x20
    if (defaultElevation != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (composer.h(elevation)) 131072 else 65536)
    }
    // 0x5b6db masks the six slots, and 74898 is 0x12492, which is 2 in every slot. The body is
    // only skipped when all six parameters came out as 2 and composer.u() also holds.
    if ((dirty and 0x5b6db) == 74898 && composer.u()) {
        composer.B()
    } else {
        // Defaults are applied only on this branch, so the restart lambda below captures the
        // resolved values.
        if (defaultModifier != 0) currentModifier = Modifier
        if (defaultEnabled != 0) enabled = true
        if (defaultColor != 0) containerColor = ColorTokens.neutral()
        // With the default elevation, the backdrop is 55 + 32 + 24 = 111 high.
        if (defaultElevation != 0) elevation = androidx.compose.ui.unit.Dp.m(24f)

        val colorStops = arrayOf(
            0.0f to Color.h(Color.b.e()),
            0.4f to Color.h(Color.l(ColorTokens.gradient(), 0.5f, 0.0f, 0.0f, 0.0f, 14, null)),
            1.0f to Color.h(Color.l(ColorTokens.gradient(), 0.8f, 0.0f, 0.0f, 0.0f, 14, null))
        )
        val fillMaxWidth = androidx.compose.foundation.layout.s_2.h(currentModifier, 0.0f, 1, null)
        val buttonHeight = androidx.compose.ui.unit.Dp.m(55f)
        val topPadding = 32f
        // Backdrop tall enough for the top inset, the button and the extra space
        val boxModifier = androidx.compose.foundation.b_2.b(
            androidx.compose.foundation.layout.s_2.i(
                fillMaxWidth,
                androidx.compose.ui.unit.Dp.m(androidx.compose.ui.unit.Dp.m(buttonHeight + androidx.compose.ui.unit.Dp.m(topPadding)) + elevation)
            ),
            Brush.a_2.h(Brush.b, *colorStops, 0.0f, 0.0f, 0, 14, null), null, 0.0f, 6, null
        )

        // The steps from here to the node updates must run in this order. The node is created or
        // reused first, then its measure policy, locals, key hash and modifier are set.
        val measurePolicy = androidx.compose.foundation.layout.f_2.h(i0.c_2.a.l(), false)
        val compositeKeyHash = W.j_2.a(composer, 0)
        val localMap = composer.G()
        val materialized = androidx.compose.ui.c_2.e(composer, boxModifier)
        val node = androidx.compose.ui.node.ComposeUiNode.g_4
        val factory = node.a()
        if (composer.w() !is androidx.compose.runtime.Applier<*>) {
            W.j_2.c()
        }
        composer.t()
        if (composer.o()) {
            composer.H(factory)
        } else {
            composer.J()
        }
        val updater = Updater.a(composer)
        Updater.c(updater, measurePolicy, node.e())
        Updater.c(updater, localMap, node.g())
        val setKeyHash = node.b()
        // The key hash is rewritten only on a new node or when the stored hash differs, which
        // avoids redundant writes on recomposition.
        if (updater.o() || updater.g() != compositeKeyHash) {
            updater.M(compositeKeyHash)
            updater.e(compositeKeyHash, setKeyHash)
        }
        Updater.c(updater, materialized, node.f())

        // The child takes the same slot positions as this function for onClick, enabled, color and
        // text, so those dirty bits pass through unshifted. The modifier slot is left zero because
        // a new modifier is built here.
        tintedButton(
            androidx.compose.foundation.layout.p_2.k(
                androidx.compose.foundation.layout.p_2.m(Modifier, 0.0f, androidx.compose.ui.unit.Dp.m(topPadding), 0.0f, 0.0f, 13, null),
                androidx.compose.ui.unit.Dp.m(24f), 0.0f, 2, null
            ).coloredShadow(ColorTokens.shadow(), 0.2f),
            onClick,
            enabled,
            containerColor,
            text,
            composer,
            (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or (0xe000 and dirty),
            0
        )
        // This closes what composer.t() opened above and must stay paired with it.
        composer.S()
    }
    val endRestartGroup = composer.y()
    if (endRestartGroup != null) {
        // The lambda re-invokes with "changed or 1" so the low bit is set on restart. "defaults"
        // is passed unchanged, so parameters that were defaulted keep their defaults.
        endRestartGroup.a { nextComposer: androidx.compose.runtime.Composer, _: Int ->
            gradientButton(currentModifier, onClick, enabled, containerColor, text, elevation, nextComposer,
                L0_2.a(changed or 1), defaults)
        }
    }
}

fun paddedPrimaryButton(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
    text: String,
    elevation: Float,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int
) {
    var enabled = enabled
    var elevation = elevation
    val composer = composer.r(1092077401)
    val defaultModifier = defaults and 1
    var dirty: Int
    var currentModifier = modifier
    if (defaultModifier != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composer.U(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.m(onClick)) 32 else 16)
    }
    val defaultEnabled = defaults and 4
    if (defaultEnabled != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.c(enabled)) 256 else 128)
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.U(text)) 2048 else 1024)
    }
    val defaultElevation = defaults and 0x10
    if (defaultElevation != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.h(elevation)) 16384 else 8192)
    }
    // 0xb6db covers five slots, and 9362 is 0x2492, which is 2 in each of them.
    if ((0xb6db and dirty) == 9362 && composer.u()) {
        composer.B()
    } else {
        if (defaultModifier != 0) currentModifier = Modifier
        if (defaultEnabled != 0) enabled = true
        if (defaultElevation != 0) elevation = androidx.compose.ui.unit.Dp.m(24f)

        val colorStops = arrayOf(
            0.0f to Color.h(Color.b.e()),
            0.4f to Color.h(Color.l(ColorTokens.gradient(), 0.5f, 0.0f, 0.0f, 0.0f, 14, null)),
            1.0f to Color.h(Color.l(ColorTokens.gradient(), 0.8f, 0.0f, 0.0f, 0.0f, 14, null))
        )
        val fillMaxWidth = androidx.compose.foundation.layout.s_2.h(currentModifier, 0.0f, 1, null)
        val buttonHeight = androidx.compose.ui.unit.Dp.m(55f)
        val topPadding = 32f
        // Backdrop tall enough for the top inset, the button and the extra space
        val boxModifier = androidx.compose.foundation.b_2.b(
            androidx.compose.foundation.layout.s_2.i(
                fillMaxWidth,
                androidx.compose.ui.unit.Dp.m(androidx.compose.ui.unit.Dp.m(buttonHeight + androidx.compose.ui.unit.Dp.m(topPadding)) + elevation)
            ),
            Brush.a_2.h(Brush.b, *colorStops, 0.0f, 0.0f, 0, 14, null), null, 0.0f, 6, null
        )

        val measurePolicy = androidx.compose.foundation.layout.f_2.h(i0.c_2.a.l(), false)
        val compositeKeyHash = W.j_2.a(composer, 0)
        val localMap = composer.G()
        val materialized = androidx.compose.ui.c_2.e(composer, boxModifier)
        val node = androidx.compose.ui.node.ComposeUiNode.g_4
        val factory = node.a()
        if (composer.w() !is androidx.compose.runtime.Applier<*>) {
            W.j_2.c()
        }
        composer.t()
        if (composer.o()) {
            composer.H(factory)
        } else {
            composer.J()
        }
        val updater = Updater.a(composer)
        Updater.c(updater, measurePolicy, node.e())
        Updater.c(updater, localMap, node.g())
        val setKeyHash = node.b()
        if (updater.o() || updater.g() != compositeKeyHash) {
            updater.M(compositeKeyHash)
            updater.e(compositeKeyHash, setKeyHash)
        }
        Updater.c(updater, materialized, node.f())

        // The modifier slot is forced to 6 because the modifier is built fresh here. The text slot
        // is 0x1c00 in both this function and primaryButton, so it is copied directly.
        primaryButton(
            androidx.compose.foundation.layout.p_2.k(
                androidx.compose.foundation.layout.p_2.m(Modifier, 0.0f, androidx.compose.ui.unit.Dp.m(topPadding), 0.0f, 0.0f, 13, null),
                androidx.compose.ui.unit.Dp.m(24f), 0.0f, 2, null
            ),
            onClick,
            enabled,
            text,
            composer,
            (dirty and 0x70) or 6 or (dirty and 0x380) or (dirty and 0x1c00),
            0
        )
        composer.S()
    }
    val endRestartGroup = composer.y()
    if (endRestartGroup != null) {
        endRestartGroup.a { nextComposer: androidx.compose.runtime.Composer, _: Int ->
            paddedPrimaryButton(currentModifier, onClick, enabled, text, elevation, nextComposer,
                L0_2.a(changed or 1), defaults)
        }
    }
}

fun primaryButton(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
    text: String,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int
) {
    var enabled = enabled
    val composer = composer.r(1310834831)
    val defaultModifier = defaults and 1
    var currentModifier = modifier
    var dirty: Int
    if (defaultModifier != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composer.U(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.m(onClick)) 32 else 16)
    }
    val defaultEnabled = defaults and 4
    if (defaultEnabled != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.c(enabled)) 256 else 128)
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.U(text)) 2048 else 1024)
    }
    // 0x16db covers four slots, and 1170 is 0x492, which is 2 in each of them.
    if ((dirty and 0x16db) == 1170 && composer.u()) {
        composer.B()
    } else {
        if (defaultModifier != 0) currentModifier = Modifier
        if (defaultEnabled != 0) enabled = true
        val buttonModifier = i0.l_2.a(
            androidx.compose.foundation.layout.s_2.i(
                androidx.compose.foundation.layout.s_2.h(currentModifier, 0.0f, 1, null), androidx.compose.ui.unit.Dp.m(55f)
            ), 8.0f
        )
        val colors = androidx.compose.material3.ButtonDefaults.a.b(ColorTokens.primary(), 0L, ColorTokens.neutral(), 0L, composer,
            (androidx.compose.material3.ButtonDefaults.o shl 12) or 0x186, 10)
        composer.V(1721901162)
        // Reuse the remembered click wrapper unless onClick changed
        val onClickChanged = (dirty and 0x70) == 32
        var clickHandler: Any? = composer.g()
        // The wrapper is also built on the first pass, when the stored value is the one returned
        // by androidx.compose.runtime.Composer.a.a().
        if (onClickChanged || clickHandler === androidx.compose.runtime.Composer.a.a()) {
            clickHandler = { onClick() }
            composer.M(clickHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val onClickAction = clickHandler as () -> Unit
        composer.K()
        T.j_2.a(onClickAction, buttonModifier, enabled, null, colors, null, null, null, null,
            e0.c_2.e(-413926753, true, { _: RowScope, contentComposer: androidx.compose.runtime.Composer, contentChanged: Int ->
                if ((contentChanged and 0x51) == 16 && contentComposer.u()) {
                    contentComposer.B()
                } else {
                    I0_2.b(text, null, ColorTokens.onPrimary(), b1.x_2.g(18), null, androidx.compose.ui.text.font.FontWeight.b.b(), null,
                        b1.x_2.e(0.5), null, null, 0L, 0, false, 0, 0, null, null, contentComposer, 12782976, 0,
                        130898)
                }
            }, composer, 54),
            composer, (dirty and 0x380) or 0x30000000, 488)
    }
    val endRestartGroup = composer.y()
    if (endRestartGroup != null) {
        endRestartGroup.a { nextComposer: androidx.compose.runtime.Composer, _: Int ->
            primaryButton(currentModifier, onClick, enabled, text, nextComposer, L0_2.a(changed or 1), defaults)
        }
    }
}

fun tintedButton(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
    containerColor: Long,
    text: String,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int
) {
    var enabled = enabled
    var containerColor = containerColor
    val composer = composer.r(1942637857)
    val defaultModifier = defaults and 1
    var dirty: Int
    var currentModifier = modifier
    if (defaultModifier != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composer.U(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.m(onClick)) 32 else 16)
    }
    val defaultEnabled = defaults and 4
    if (defaultEnabled != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.c(enabled)) 256 else 128)
    }
    val defaultColor = defaults and 8
    if (defaultColor != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.k(containerColor)) 2048 else 1024)
    }
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.U(text)) 16384 else 8192)
    }
    // The same five-slot check as in paddedPrimaryButton, with the slots here being modifier,
    // onClick, enabled, containerColor and text.
    if ((0xb6db and dirty) == 9362 && composer.u()) {
        composer.B()
    } else {
        if (defaultModifier != 0) currentModifier = Modifier
        if (defaultEnabled != 0) enabled = true
        if (defaultColor != 0) containerColor = ColorTokens.neutral()
        val buttonModifier = i0.l_2.a(
            androidx.compose.foundation.layout.s_2.i(
                androidx.compose.foundation.layout.s_2.h(currentModifier, 0.0f, 1, null), androidx.compose.ui.unit.Dp.m(55f)
            ), 8.0f
        ).coloredShadow(ColorTokens.shadow(), 0.15f)
        val colors = androidx.compose.material3.ButtonDefaults.a.b(ColorTokens.onPrimary(), 0L, containerColor, 0L, composer,
            ((dirty shr 3) and 0x380) or 6 or (androidx.compose.material3.ButtonDefaults.o shl 12), 10)
        composer.V(1755076691)
        // Reuse the remembered click wrapper unless onClick changed
        val onClickChanged = (dirty and 0x70) == 32
        var clickHandler: Any? = composer.g()
        if (onClickChanged || clickHandler === androidx.compose.runtime.Composer.a.a()) {
            clickHandler = { onClick() }
            composer.M(clickHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val onClickAction = clickHandler as () -> Unit
        composer.K()
        T.j_2.a(onClickAction, buttonModifier, enabled, null, colors, null, null, null, null,
            e0.c_2.e(901427473, true, { _: RowScope, contentComposer: androidx.compose.runtime.Composer, contentChanged: Int ->
                if ((contentChanged and 0x51) == 16 && contentComposer.u()) {
                    contentComposer.B()
                } else {
                    I0_2.b(text, null, ColorTokens.primary(), b1.x_2.g(18), null, androidx.compose.ui.text.font.FontWeight.b.b(), null,
                        b1.x_2.e(0.5), null, null, 0L, 0, false, 0, 0, null, null, contentComposer, 12782976, 0,
                        130898)
                }
            }, composer, 54),
            composer, (dirty and 0x380) or 0x30000000, 488)
    }
    val endRestartGroup = composer.y()
    if (endRestartGroup != null) {
        endRestartGroup.a { nextComposer: androidx.compose.runtime.Composer, _: Int ->
            tintedButton(currentModifier, onClick, enabled, containerColor, text, nextComposer,
                L0_2.a(changed or 1), defaults)
        }
    }
}

fun customColorButtonContent(
    modifier: Modifier,
    onClick: () -> Unit,
    containerColor: Long,
    enabled: Boolean,
    content: Long,
    text: String,
    keyBoardColorController: Long,
    textSize: Long,
    fontFamilyStuffsSetter: androidx.compose.ui.text.font.FontWeight,
    letterSpacing: Long,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int
) {
    var containerColor = containerColor
    var enabled = enabled
    var content = content
    var keyBoardColorController = keyBoardColorController
    var textSize = textSize
    var letterSpacing = letterSpacing
    val composer = composer.r(1086934349)
    val defaultModifier = defaults and 1
    var dirty: Int
    if (defaultModifier != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composer.U(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.m(onClick)) 32 else 16)
    }
    val defaultContainerColor = defaults and 4
    if (defaultContainerColor != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.k(containerColor)) 256 else 128)
    }
    val defaultEnabled = defaults and 8
    if (defaultEnabled != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.c(enabled)) 2048 else 1024)
    }
    val defaultContent = defaults and 0x10
    if (defaultContent != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.k(content)) 16384 else 8192)
    }
    if ((defaults and 0x20) != 0) {
        dirty = dirty or 196608
    } else if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (composer.U(text)) 131072 else 65536)
    }
    val defaultTextColor = defaults and 0x40
    if (defaultTextColor != 0) {
        dirty = dirty or 0x180000
    } else if ((0x380000 and changed) == 0) {
        dirty = dirty or (if (composer.k(keyBoardColorController)) 1048576 else 524288)
    }
    val defaultTextSize = defaults and 0x80
    if (defaultTextSize != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0x1c00000) == 0) {
        dirty = dirty or (if (composer.k(textSize)) 8388608 else 4194304)
    }
    val defaultFontWeight = defaults and 0x100
    if (defaultFontWeight != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0xe000000) == 0) {
        dirty = dirty or (if (composer.U(fontFamilyStuffsSetter)) 67108864 else 33554432)
    }
    val defaultLetterSpacing = defaults and 0x200
    if (defaultLetterSpacing != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x70000000) == 0) {
        dirty = dirty or (if (composer.k(letterSpacing)) 536870912 else 268435456)
    }
    var currentModifier = modifier
    var fontWeight = fontFamilyStuffsSetter
    // 0x5b6db6db covers ten slots, and 306783378 is 0x12492492, which is 2 in each of them.
    if ((dirty and 0x5b6db6db) == 306783378 && composer.u()) {
        composer.B()
    } else {
        if (defaultModifier != 0) currentModifier = Modifier
        if (defaultContainerColor != 0) containerColor = ColorTokens.primary()
        if (defaultEnabled != 0) enabled = true
        if (defaultContent != 0) content = ColorTokens.neutral()
        if (defaultTextColor != 0) keyBoardColorController = ColorTokens.onPrimary()
        if (defaultTextSize != 0) textSize = b1.x_2.g(18)
        if (defaultFontWeight != 0) fontWeight = androidx.compose.ui.text.font.FontWeight.b.b()
        if (defaultLetterSpacing != 0) letterSpacing = b1.x_2.e(0.5)
        val buttonModifier = i0.l_2.a(
            androidx.compose.foundation.layout.s_2.i(
                androidx.compose.foundation.layout.s_2.h(currentModifier, 0.0f, 1, null), androidx.compose.ui.unit.Dp.m(55f)
            ), 8.0f
        )
        val buttonDefaults = androidx.compose.material3.ButtonDefaults.a
        // Shifting right by 6 moves the containerColor slot (0x380) to 0xe and the content slot
        // (0xe000) to 0x380, lining both up with their positions in the colours call.
        val shiftedDirty = dirty shr 6
        val colors = buttonDefaults.b(containerColor, 0L, content, 0L, composer,
            (shiftedDirty and 0x380) or (shiftedDirty and 0xe) or (androidx.compose.material3.ButtonDefaults.o shl 12), 10)
        composer.V(1201893976)
        // Reuse the remembered click wrapper unless onClick changed
        val onClickChanged = (dirty and 0x70) == 32
        var clickHandler: Any? = composer.g()
        if (onClickChanged || clickHandler === androidx.compose.runtime.Composer.a.a()) {
            clickHandler = { onClick() }
            composer.M(clickHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val onClickAction = clickHandler as () -> Unit
        composer.K()
        // The label values are copied into vals so the content lambda captures the resolved
        // defaults rather than the vars.
        val textColor = keyBoardColorController
        val labelSize = textSize
        val labelWeight = fontWeight
        val labelSpacing = letterSpacing
        T.j_2.a(onClickAction, buttonModifier, enabled, null, colors, null, null, null, null,
            e0.c_2.e(-1005275843, true, { _: RowScope, contentComposer: androidx.compose.runtime.Composer, contentChanged: Int ->
                if ((contentChanged and 0x51) == 16 && contentComposer.u()) {
                    contentComposer.B()
                } else {
                    I0_2.b(text, null, textColor, labelSize, null, labelWeight, null, labelSpacing, null, null,
                        0L, 0, false, 0, 0, null, null, contentComposer, 0, 0, 130898)
                }
            }, composer, 54),
            composer, ((dirty shr 3) and 0x380) or 0x30000000, 488)
    }
    val endRestartGroup = composer.y()
    if (endRestartGroup != null) {
        endRestartGroup.a { nextComposer: androidx.compose.runtime.Composer, _: Int ->
            customColorButtonContent(currentModifier, onClick, containerColor, enabled, content, text,
                keyBoardColorController, textSize, fontWeight, letterSpacing, nextComposer,
                L0_2.a(changed or 1), defaults)
        }
    }
}

fun outlinedButton(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
    text: String,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int
) {
    var enabled = enabled
    val composer = composer.r(1328118601)
    val defaultModifier = defaults and 1
    var currentModifier = modifier
    var dirty: Int
    if (defaultModifier != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composer.U(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.m(onClick)) 32 else 16)
    }
    val defaultEnabled = defaults and 4
    if (defaultEnabled != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.c(enabled)) 256 else 128)
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.U(text)) 2048 else 1024)
    }
    if ((dirty and 0x16db) == 1170 && composer.u()) {
        composer.B()
    } else {
        if (defaultModifier != 0) currentModifier = Modifier
        if (defaultEnabled != 0) enabled = true
        val buttonModifier = i0.l_2.a(
            androidx.compose.foundation.layout.s_2.i(
                androidx.compose.foundation.layout.s_2.h(currentModifier, 0.0f, 1, null), androidx.compose.ui.unit.Dp.m(55f)
            ), 8.0f
        )
        val colors = androidx.compose.material3.ButtonDefaults.a.b(ColorTokens.onPrimary(), 0L, ColorTokens.onPrimary(), 0L, composer,
            (androidx.compose.material3.ButtonDefaults.o shl 12) or 0x186, 10)
        // The border is 2 wide and drawn in the neutral token colour. It is the only visual
        // difference from primaryButton apart from the colours and the label weight.
        val border = x.h_2.a(androidx.compose.ui.unit.Dp.m(2f), ColorTokens.neutral())
        composer.V(542637348)
        // Reuse the remembered click wrapper unless onClick changed
        val onClickChanged = (dirty and 0x70) == 32
        var clickHandler: Any? = composer.g()
        if (onClickChanged || clickHandler === androidx.compose.runtime.Composer.a.a()) {
            clickHandler = { onClick() }
            composer.M(clickHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val onClickAction = clickHandler as () -> Unit
        composer.K()
        T.j_2.c(onClickAction, buttonModifier, enabled, null, colors, null, border, null, null,
            e0.c_2.e(217638551, true, { _: RowScope, contentComposer: androidx.compose.runtime.Composer, contentChanged: Int ->
                if ((contentChanged and 0x51) == 16 && contentComposer.u()) {
                    contentComposer.B()
                } else {
                    I0_2.b(text, null, ColorTokens.outlinedText(), b1.x_2.g(18), null, androidx.compose.ui.text.font.FontWeight.b.e(), null,
                        b1.x_2.e(0.5), null, null, 0L, 0, false, 0, 0, null, null, contentComposer, 12782976, 0,
                        130898)
                }
            }, composer, 54),
            composer, (dirty and 0x380) or 0x30180000, 424)
    }
    val endRestartGroup = composer.y()
    if (endRestartGroup != null) {
        endRestartGroup.a { nextComposer: androidx.compose.runtime.Composer, _: Int ->
            outlinedButton(currentModifier, onClick, enabled, text, nextComposer, L0_2.a(changed or 1), defaults)
        }
    }
}
