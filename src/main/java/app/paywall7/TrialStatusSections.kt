/*
 * showTrialStatus emits one node holding four things in order: a "Membership" heading, a line
 * about the days left, a two-line message, and a 48-unit-high button. The button's body is
 * PaywallContents.content and its click calls onGetFullAccess. First it fills each empty field of
 * changed from the Composer calls U, j and m. That combined value decides whether the node is
 * emitted or B() is called instead. On either branch, it finally registers a lambda that calls
 * showTrialStatus again with the same arguments.
 */
package app.paywall7

import C.X_2
import C.b0_2
import C.e0_2
import C.h0_2

import androidx.compose.ui.node.ComposeUiNode

import T.I0_2

import androidx.compose.ui.text.font.FontWeight

import androidx.compose.runtime.Updater
import W.L0_2
import androidx.compose.runtime.Applier
import W.j_2
import androidx.compose.runtime.Composer

import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.foundation.m_2
import androidx.compose.ui.Modifier

import app.player.ui.BodyText
import app.player.ui.UppercaseText
import app.theme.ColorTokens
import app.theme.ThemeTextStyles

import app.unit.h_2
import app.unit.w_2
import app.unit.x_2

import p0.v0_2

fun showTrialStatus(
    modifier: Modifier,
    daysLeft: Int,
    onGetFullAccess: () -> Unit,
    composer: Composer,
    changed: Int
) {
    var matchedModifier = modifier
    val marker = changed

    // From here on, composer names the value returned by r(1203870668), and every later call goes
    // to it.
    val composer = composer.r(1203870668)
    // Each field is filled only when the caller left it zero. For example, with changed 0: a true
    // U gives 4, a false j gives 16, and a true m gives 256, for 276 in total.
    val sameModifier = if ((marker and 0xe) == 0
    ) (if (composer.U(matchedModifier)) 4 else 2) or marker else marker

    val dayMarker = if ((marker and 0x70) == 0
    ) sameModifier or (if (composer.j(daysLeft)) 32 else 16) else sameModifier

    val fullAccessMarker = if ((marker and 0x380) == 0)
        dayMarker or (if (composer.m(onGetFullAccess)) 256 else 128)
    else
        dayMarker

    // Suppose all three fields hold their lower values, 2, 16 and 128. Their sum, 146, masked with
    // 0x2db stays 146, so the body is skipped only if u() is also true.
    if ((fullAccessMarker and 0x2db) != 146 || !composer.u()) {
        val statusModifier = e0_2.c(
            matchedModifier,
            h0_2.b(
                b0_2.a,
                composer,
                8
            )
        )
        // sideInset goes to p_2.m on both sides of topInset, with bottomInset last, so the two
        // sides match and the bottom differs.
        val sideInset = h_2.m(24f)
        val topInset = 0F
        val bottomInset = h_2.m(32f)

        val outerModifier = m_2.f(
            p_2.m(statusModifier, sideInset, topInset, sideInset, bottomInset, 2, null),
            m_2.c(
                0,
                composer, 0, 1
            ),
            false,
            null,
            false,
            14,
            null
        )

        val columnPolicy = C.g_2.a(
            androidx.compose.foundation.layout.Arrangement.a.g(),
            i0.c_2.a.f(),
            composer,
            0x30
        )
        // The same key, node and Updater.c sequence as in PaywallContents.content, here applied
        // with columnPolicy and outerModifier.
        val rawKey = j_2.a(composer, 0x0)
        val locals = composer.G()
        val applierMod = androidx.compose.ui.c_2.e(composer, outerModifier)
        val nodeFactory = ComposeUiNode.g_4.a()

        if (!(composer.w() is Applier<*>)) {
            j_2.c()
        }

        composer.t()
        if (composer.o()) {
            composer.H(nodeFactory)
        } else {
            composer.J()
        }
        val columnUpdater = Updater.a(composer)
        Updater.c(columnUpdater, columnPolicy, ComposeUiNode.g_4.e())
        Updater.c(columnUpdater, locals, ComposeUiNode.g_4.g())
        val setBlock = ComposeUiNode.g_4.b()
        if (columnUpdater.o() || !(columnUpdater.g()
                == rawKey)
        ) {
            columnUpdater.M(rawKey)
            columnUpdater.e(rawKey, setBlock)
        }

        Updater.c(columnUpdater, applierMod, ComposeUiNode.g_4.f())
        val fullModifier = s_2.h(Modifier, 0F, 1, null)
        // textAlignments.f() supplies the alignment for all three texts, so they stay aligned
        // alike.
        val textAlignments = Z0.j_2.b
        val headerAlign = textAlignments.f()
        UppercaseText(
            "Membership", fullModifier, x_2.g(16), null, false, 0, 0, headerAlign,
            ColorTokens.labelColor(), 0L, composer, 100663734, 632
        )

        val verticalSpaceMod = s_2.i(Modifier, h_2.m(16f))

        X_2.a(verticalSpaceMod, composer, 0x6)

        val daysLabelFill = s_2.h(Modifier, 0F, 1, null)
        val daysAlign = textAlignments.f()

        // A daysLeft of 1 picks the fixed sentence. Any other value, including 0 or a negative
        // one, is put into the template. For example, 3 gives "3 days left on your free trial."
        BodyText(
            if (daysLeft == 1) "Last day of your 7 day free trial." else "$daysLeft days left on your free trial.",
            daysLabelFill,
            x_2.g(28),
            null,
            false,
            3,
            daysAlign,
            0,
            0L,
            0L,
            composer,
            197040,
            920
        )

        val featureCopyModifier = p_2.m(
            Modifier,
            0F,
            h_2.m(8f),
            0F,
            0F,
            13,
            null
        )

        val messageFill = s_2.h(featureCopyModifier, 0F, 1, null)
        val messageAlignment = textAlignments.f()
        val messageSize = x_2.g(16)
        val messageRole = ColorTokens.bodyTextColor()
        val messageStyle = FontWeight.b.e()

        val lineHeightBase = x_2.g(16)
        x_2.b(lineHeightBase)

        // The line height comes from lineHeightBase alone: its w_2.f part, plus its w_2.h part
        // times 1.2. Changing messageSize therefore leaves it as is.
        val messageLineHeight = x_2.j(
            w_2.f(lineHeightBase),
            w_2.h(lineHeightBase) * 1.2f
        )

        I0_2.b(
            "Unlimited access to the \"Wake Up\" routine.\nNo credit card required.",
            messageFill,
            messageRole,
            messageSize,
            null,
            messageStyle,
            null,
            0L,
            null,
            messageAlignment,
            messageLineHeight,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            200118,
            0,
            129488
        )

        val ctaSpacerModifier = s_2.i(Modifier, h_2.m(48f))

        X_2.a(ctaSpacerModifier, composer, 0x6)

        val ctaModifier = s_2.i(
            s_2.h(Modifier, 0F, 1, null),
            h_2.m(48f)
        )
        val buttonDefaults = androidx.compose.material3.ButtonDefaults.a
        val colorsChanged = androidx.compose.material3.ButtonDefaults.o shl 12 or 0x36
        // The first colour is a fixed literal passed through v0_2.d. The second is
        // ColorTokens.buttonContentColor(), which matches what PaywallContents.content uses for
        // its icon and text.
        val ctaColors = buttonDefaults.b(
            v0_2.d(4287147669L),
            ColorTokens.buttonContentColor(),
            0L,
            0L,
            composer,
            colorsChanged,
            0xC
        )

        val ctaBaseShape = ThemeTextStyles.headlineStyle(ThemeTextStyles.defaultStyle)
        composer.V(829923445)
        // The click lambda is rebuilt and stored when the onGetFullAccess field reads 256, or when
        // g() returns Composer.a.a(). Otherwise the stored lambda is reused.
        val ctaActionChanged = (fullAccessMarker and 0x380) == 256
        // The stored value must be read before the check. The cast below assumes it is the () ->
        // Unit that M stored earlier.
        val ctaHandler = composer.g()
        val ctaAction: () -> Unit = if (ctaActionChanged || ctaHandler === Composer.a.a()) {
            val onClick: () -> Unit = { onGetFullAccess() }
            composer.M(onClick)
            onClick
        } else {
            ctaHandler as () -> Unit
        }
        composer.K()

        // ctaAction and PaywallContents.content are the two pieces that tie the button to the
        // caller's callback and to the shared paywall body.
        T.j_2.b(
            ctaAction,
            ctaModifier,
            false,
            ctaBaseShape,
            ctaColors,
            null,
            null,
            null,
            null,
            PaywallContents.content,
            composer,
            805306416,
            0x1E4
        )

        composer.S()
    } else {
        composer.B()
    }

    // If y() returns null, nothing is registered. Otherwise the lambda passes changed or 1 through
    // L0_2.a; for example, changed 0 becomes 1.
    val updateScope = composer.y()
    if (updateScope != null) {
        updateScope.a { scopeComposer: Composer, _: Int ->
            showTrialStatus(modifier, daysLeft, onGetFullAccess, scopeComposer, L0_2.a(changed or 1))
        }
    }
}
