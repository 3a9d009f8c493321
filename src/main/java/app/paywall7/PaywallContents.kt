package app.paywall7

import C.T_2
import C.V_2
import C.X_2
import H0.g_2
import T.I0_2
import T0.A_2
import W.E1_2
import W.f_2
import W.j_2
import W.l_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.ui.Modifier
import app.theme.ColorTokens
import app.unit.h_2
import app.unit.x_2
import p0.u0_2

object PaywallContents {

    /**
     * Shared body for the full-access button: an unlock icon sized from 18, an 8-unit gap, then
     * "Get Full Access". All three use the button content color, so they stay readable on the
     * button fill.
     */
    val content: (V_2, l_2, Int) -> Unit = e0.c_2.c(
            1442374036,
            false
        ) { scope: V_2, composer: l_2, bits: Int ->
            if ((bits and 0x51) != 0x10 || !composer.u()) {
                run {
                    val boxMod = s_2.h(Modifier, 0F, 1, null)
                    val box =
                        T_2.b(
                            C.b_2.a.b(),
                            i0.c_2.a.h(),
                            composer,
                            0x36
                        )
                    val rawKey = j_2.a(composer, 0x0)
                    val locals = composer.G()
                    val applierMod = androidx.compose.ui.c_2.e(composer, boxMod)
                    val nodeFactory = g_2.g_4.a()

                    // The j_2.c() call has to come before t() and the node steps below. It runs
                    // only when w() does not return an f_2.
                    if (!(
                                composer.w()
                                        is f_2<*>
                                )
                    ) {
                        j_2.c()
                    }

                    composer.t()
                    // nodeFactory is used only when o() is true. Otherwise J() is called, and the
                    // E1_2.c updates below apply in either case.
                    if (composer.o()) {
                        composer.H(nodeFactory)
                    } else {
                        composer.J()
                    }

                    val boxCtor = E1_2.a(composer)
                    E1_2.c(
                        boxCtor,
                        box,
                        g_2.g_4.e()
                    )
                    E1_2.c(
                        boxCtor,
                        locals,
                        g_2.g_4.g()
                    )

                    val boxSetBlock = g_2.g_4.b()
                    // rawKey is stored and boxSetBlock run again only on o() or when the stored
                    // value differs. An unchanged key skips both.
                    if (boxCtor.o() ||
                        !(boxCtor.g() == rawKey)
                    ) {
                        boxCtor.M(rawKey)
                        boxCtor.e(rawKey, boxSetBlock)
                    }

                    E1_2.c(
                        boxCtor,
                        applierMod,
                        g_2.g_4.f()
                    )

                    val rowMod = s_2.p(Modifier, h_2.m(18f))

                    z3.l_2.a(
                        com.bravario.bend.R.drawable.unlock,
                        "unlock",
                        rowMod,
                        null,
                        null,
                        null,
                        null,
                        0F,
                        u0_2.a_2.b(u0_2.b, ColorTokens.buttonContentColor(), 0, 2, null),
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

                    I0_2.b(
                        "Get Full Access",
                        null,
                        ColorTokens.buttonContentColor(),
                        x_2.g(18),
                        null,
                        A_2.b.g(),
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

                    // Must come after all three children are emitted, matching the single t()
                    // above.
                    composer.S()
                }
            } else {
                composer.B()
            }
        }
}
