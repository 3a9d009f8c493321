/*
 * Defines PaywallContents.content, a (RowScope, Composer, Int) lambda made by e0.c_2.c with the
 * fixed key 1442374036. showTrialStatus passes it to T.j_2.b as the body of its button. When the
 * body runs, it sets up one node from the T_2.b result. It then emits three children into that
 * node: the unlock drawable tinted with ColorTokens.buttonContentColor(), an X_2.a call with an
 * 8-unit modifier, and the text "Get Full Access" at size 18 in the same colour. All steps share
 * one Composer and run in this order: t(), then H or J, then the Updater.c calls, then the
 * children, then S().
 */
package app.paywall7

import C.T_2
import androidx.compose.foundation.layout.RowScope
import C.X_2
import androidx.compose.ui.node.ComposeUiNode
import T.I0_2
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Applier
import W.j_2
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.s_2
import androidx.compose.ui.Modifier
import app.theme.ColorTokens
import app.unit.h_2
import app.unit.x_2
import androidx.compose.ui.graphics.ColorFilter

object PaywallContents {

    /**
     * The body runs when bits masked with 0x51 is not 0x10, or when composer.u() is false. For
     * example, bits 0x10 gives 0x10, so only a true u() leads to the B() branch.
     */
    val content: (RowScope, Composer, Int) -> Unit = e0.c_2.c(
            1442374036,
            false
        ) { scope: RowScope, composer: Composer, bits: Int ->
            if ((bits and 0x51) != 0x10 || !composer.u()) {
                run {
                    val boxMod = s_2.h(Modifier, 0F, 1, null)
                    val box =
                        T_2.b(
                            androidx.compose.foundation.layout.Arrangement.a.b(),
                            i0.c_2.a.h(),
                            composer,
                            0x36
                        )
                    // rawKey is compared further down with boxCtor.g() to decide whether it must
                    // be stored again.
                    val rawKey = j_2.a(composer, 0x0)
                    val locals = composer.G()
                    // applierMod is derived from boxMod and is handed to the updater last, after
                    // the policy, locals and key.
                    val applierMod = androidx.compose.ui.c_2.e(composer, boxMod)
                    val nodeFactory = ComposeUiNode.g_4.a()

                    // The j_2.c() call has to come before t() and the node steps below. It runs
                    // only when w() does not return an Applier.
                    if (!(
                                composer.w()
                                        is Applier<*>
                                )
                    ) {
                        j_2.c()
                    }

                    composer.t()
                    // nodeFactory is used only when o() is true. Otherwise J() is called, and the
                    // Updater.c updates below apply in either case.
                    if (composer.o()) {
                        composer.H(nodeFactory)
                    } else {
                        composer.J()
                    }

                    // boxCtor receives four values in turn: box, locals, the rawKey block and
                    // applierMod. Each value is paired with its own ComposeUiNode.g_4 member.
                    val boxCtor = Updater.a(composer)
                    Updater.c(
                        boxCtor,
                        box,
                        ComposeUiNode.g_4.e()
                    )
                    Updater.c(
                        boxCtor,
                        locals,
                        ComposeUiNode.g_4.g()
                    )

                    val boxSetBlock = ComposeUiNode.g_4.b()
                    // M and e run when o() is true or the stored g() value differs from rawKey. If
                    // o() is false and the values are equal, both calls are skipped.
                    if (boxCtor.o() ||
                        !(boxCtor.g() == rawKey)
                    ) {
                        boxCtor.M(rawKey)
                        boxCtor.e(rawKey, boxSetBlock)
                    }

                    Updater.c(
                        boxCtor,
                        applierMod,
                        ComposeUiNode.g_4.f()
                    )

                    val rowMod = s_2.p(Modifier, h_2.m(18f))

                    // Only the drawable, the string "unlock", rowMod and the colour filter are set
                    // here; the other arguments stay null, 0 or false. The filter colour is the
                    // same ColorTokens.buttonContentColor() used by the text below.
                    z3.l_2.a(
                        com.bravario.bend.R.drawable.unlock,
                        "unlock",
                        rowMod,
                        null,
                        null,
                        null,
                        null,
                        0F,
                        ColorFilter.a_2.b(ColorFilter.b, ColorTokens.buttonContentColor(), 0, 2, null),
                        0,
                        false,
                        null,
                        composer,
                        100663728,
                        0,
                        3832
                    )

                    X_2.a(
                        s_2.t(Modifier, h_2.m(8f)),
                        composer,
                        0x6
                    )

                    // Uses the same colour source as the icon's filter, so changing
                    // ColorTokens.buttonContentColor() recolours both.
                    I0_2.b(
                        "Get Full Access",
                        null,
                        ColorTokens.buttonContentColor(),
                        x_2.g(18),
                        null,
                        FontWeight.b.g(),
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
                        200070,
                        0,
                        0x1FFD2
                    )

                    // Reached only on the branch that began with t(), after all three children are
                    // emitted.
                    composer.S()
                }
            } else {
                // Taken only when the masked bits equal 0x10 and u() is true; no children are
                // emitted in that case.
                composer.B()
            }
        }
}
