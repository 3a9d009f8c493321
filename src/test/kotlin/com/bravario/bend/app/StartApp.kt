/*
 * Waits for LaunchViewModel to hold a route, then prints it with every text and content
 * description from the unmerged semantics tree. It then draws the window's decor view into a
 * bitmap and writes it as a PNG; NATIVE graphics mode makes Robolectric draw real pixels.
 */
package com.bravario.bend.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.lifecycle.ViewModelProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import t7.LaunchViewModel

/**
 * Starts the app with Robolectric as its host (the README's start command; not one of the tests):
 * the real BaseApplication and MainActivity, on a phone-sized screen. Prints the route that launch
 * navigation reaches and the texts the screen shows, and saves a picture to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @get:Rule(order = 0) val providers = ManifestProviders()
    @get:Rule(order = 1) val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        val viewModel = ViewModelProvider(composeRule.activity)[LaunchViewModel::class.java]
        // A null route means launch navigation has not chosen yet; after ten seconds waitUntil
        // throws and the run fails.
        composeRule.waitUntil(10_000) { viewModel.currentScreenState.value != null }
        composeRule.waitForIdle()
        println("Route: ${viewModel.currentScreenState.value}")
        println("Texts on the screen:")
        texts(composeRule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("  $it") }

        val view = composeRule.activity.window.decorView
        // The qualifiers set 411 by 891 dp at xxhdpi's factor of 3, so the picture is about 1233
        // by 2673 pixels.
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        // The path is relative to the working directory; if no target folder exists there,
        // outputStream throws FileNotFoundException.
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/start.png")
    }

    /**
     * Depth first: a node's texts, then its content descriptions, then each child's in order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            node.children.flatMap { texts(it) }
}
