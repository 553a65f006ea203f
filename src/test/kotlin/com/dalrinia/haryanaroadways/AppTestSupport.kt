package com.dalrinia.haryanaroadways

import android.view.InsetsSource
import android.view.InsetsState
import android.view.ViewRootImpl
import android.view.WindowInsets
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** Reports an open soft keyboard to the window, as a device's keyboard does while the user types. */
fun AppRule.showKeyboard() {
    runOnUiThread {
        val decor = activity.window.decorView
        val controller = (decor.parent as ViewRootImpl).insetsController
        val state = InsetsState(controller.state, true)
        state.getOrCreateSource(InsetsSource.ID_IME, WindowInsets.Type.ime())
            .setFrame(0, decor.height / 2, decor.width, decor.height).setVisible(true)
        controller.onStateChanged(state)
    }
    waitForIdle()
}

/** Types into the n-th text field on screen and taps the suggestion row showing [pick]. */
fun AppRule.typeAndPick(field: Int, typed: String, pick: String) {
    onAllNodes(hasSetTextAction())[field].performTextClearance()
    onAllNodes(hasSetTextAction())[field].performTextInput(typed)
    waitForIdle()
    onAllNodes(hasText(pick) and !hasSetTextAction() and hasClickAction()).onFirst().performClick()
    waitForIdle()
}

fun AppRule.pressBack() {
    runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
    waitForIdle()
}

/** Clickable nodes without any text, such as icon-only buttons and images, left to right. */
fun AppRule.textlessClickables() =
    onAllNodes(hasClickAction() and SemanticsMatcher("has no text") {
        SemanticsProperties.Text !in it.config && SemanticsActions.SetText !in it.config
    }).fetchSemanticsNodes().sortedBy { it.boundsInRoot.left }

fun AppRule.clickNode(node: SemanticsNode) {
    onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()
    waitForIdle()
}

/** Searches the bus tab for a pair, as a user does, and lands on the routes screen. */
fun AppRule.searchBus(from: String, typedFrom: String, to: String, typedTo: String) {
    showKeyboard()
    typeAndPick(0, typedFrom, from)
    typeAndPick(1, typedTo, to)
    onAllNodes(hasText("Search Bus >")).onFirst().performClick()
    waitForIdle()
}
