/*
 * Renders AutoSizeText in a bare ComponentActivity and reads its text layout back through the
 * semantics tree. The check is that a headline too wide for 120 dp ends up on one line at a font
 * size below the requested 30 sp. The Compose root is located by walking the decor view's
 * children.
 */
package app.text

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoSizeTextTest {

    /**
     * Depth-first search of the view tree for the first view that is a Compose root; null if there
     * is none.
     */
    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    @Test
    fun aHeadlineTooWideForItsLineShrinksToOneLine() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AutoSizeText("Discount Applied", Modifier.width(120.dp), TextStyle(fontSize = 30.sp), maxLines = 1)
        }
        // Lets composition, measurement and the size adjustment run before the layout is read.
        ShadowLooper.idleMainLooper()

        val layouts = mutableListOf<TextLayoutResult>()
        // The first unmerged node offering GetTextLayoutResult is the text. Invoking that action
        // appends its current layout to [layouts].
        activity.window.decorView.composeRoot()!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .first { SemanticsActions.GetTextLayoutResult in it.config }
            .config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertEquals(1, layouts[0].lineCount)
        // The layout's font size is below the 30 sp requested, so the text was shrunk.
        assertTrue(layouts[0].layoutInput.style.fontSize < 30.sp)
        ShadowLooper.idleMainLooper()
    }
}
