/*
 * Launches MainActivity on a 411 by 891 dp screen with native graphics. It collects the text of
 * every node in the unmerged semantics tree, parent before children, and prints them. It draws the
 * window's decor view into a bitmap saved as target/home.png, then checks the title, the tabs, the
 * bottom-bar labels and the bus search button.
 */
package com.dalrinia.haryanaroadways

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.assertIsDisplayed
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the launcher activity shows the home screen. Also the README's start command:
 * it prints the texts on screen and saves target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsHomeScreenWithTabsAndBottomBar() {
        compose.waitForIdle()
        // The unmerged tree keeps each Text on its own node, so no text is folded into a parent.
        val texts = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
            fun walk(n: androidx.compose.ui.semantics.SemanticsNode): List<String> =
                (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + n.children.flatMap(::walk)
            walk(root)
        }
        println("SCREEN TEXTS: " + texts.joinToString(" | "))
        val view = compose.activity.window.decorView
        // The decor view has been laid out by now; createBitmap throws if its width or height is
        // zero.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the stream fails if target does not
        // exist.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        compose.onNodeWithText("Haryana\nRoadways").assertIsDisplayed()
        for (label in listOf("Bus", "Metro", "Home", "Search", "Explore", "Settings", "Search Bus >")) {
            compose.onNodeWithText(label).assertIsDisplayed()
        }
    }
}
