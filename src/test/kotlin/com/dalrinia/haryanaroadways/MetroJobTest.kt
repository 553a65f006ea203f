/*
 * Drives MainActivity under Robolectric through Compose test finders. The first test picks two
 * stations on the Metro tab and searches. It checks the route shown (total time, three lines, two
 * interchanges, stations on the way), presses the ticket button and reads the intent that started,
 * then goes back and reruns the search from its recent entry. The second test shows
 * IntermediateStationItems on its own, swaps the station it is given in place and reads the drawn
 * font weight from the text layout.
 */
package com.dalrinia.haryanaroadways

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalrinia.haryanaroadways.screens.IntermediateStationItems
import com.dalrinia.haryanaroadways.utils.DataManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Metro route search, its legs and ticket link, and the recent metro searches. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class MetroJobTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun metroSearchShowsEveryLegTotalTimeAndTicketLink() {
        compose.onNodeWithText("Metro").performClick()
        compose.showKeyboard()
        compose.typeAndPick(0, "rith", "Rithala")
        compose.typeAndPick(1, "noida", "Noida City Centre")
        compose.onNodeWithText("Search Metro >").performClick()
        compose.waitForIdle()

        compose.onNodeWithText("Time: 0h 27min").assertIsDisplayed()
        compose.onNodeWithText("Red Line").assertIsDisplayed()
        compose.onNodeWithText("Towards Dilshad Garden").assertIsDisplayed()
        // Three lines need two changes, so the label appears exactly twice.
        compose.onAllNodesWithText("Interchange At").assertCountEquals(2)
        compose.onNodeWithText("Violet Line").assertIsDisplayed()
        compose.onNodeWithText("Blue Line").assertIsDisplayed()
        for (station in listOf("Netaji Subhash Place", "Lal Quila", "ITO", "Yamuna Bank")) {
            // A station name can match more than one node, and onNodeWithText fails on several
            // matches, so only the first match is checked.
            compose.onAllNodesWithText(station).onFirst().assertIsDisplayed()
        }
        compose.onNodeWithText("Buy QR Ticket").performClick()
        // Robolectric records the activities started from this activity; this takes the one the
        // ticket button launched.
        val intent = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://wa.me/+919650855800?text=Hi", intent.dataString)

        compose.pressBack()
        // Back leads to the metro search, which now lists this pair as a recent search; clicking
        // it should give the same 27-minute route.
        compose.onNodeWithText("Rithala - Noida City Centre").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Time: 0h 27min").assertIsDisplayed()
    }

    @Test
    fun aStationRowThatNowShowsAMiddleStationLosesTheEndStationLook() {
        val stations = DataManager.metroData!!.metroLines.first { it.lineName == "Red Line" }.stations
        // The index is state read inside setContent, so changing it recomposes the same row with
        // station 1 rather than building a new row.
        val shown = mutableIntStateOf(0)
        compose.runOnUiThread {
            compose.activity.setContent { IntermediateStationItems(stations[shown.intValue], shown.intValue, 2) }
        }
        compose.waitForIdle()
        shown.intValue = 1
        compose.waitForIdle()
        val layouts = mutableListOf<TextLayoutResult>()
        // The text-layout action fills the list with what was actually laid out, and single() also
        // checks that there is exactly one layout.
        compose.onNodeWithText(stations[1].stationName).fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertEquals(FontWeight.W400, layouts.single().layoutInput.style.fontWeight)
    }
}
