package com.dalrinia.haryanaroadways

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.test.core.app.ApplicationProvider
import com.dalrinia.haryanaroadways.utils.AppModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Bus route search, recent bus searches, bus details and sharing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class BusJobsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun cardTexts() = compose.onAllNodes(hasText("Bus Route: ", substring = true))
        .fetchSemanticsNodes().map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString("|") }

    @Test
    fun busSearchSwapsRecordsAndListsEarliestFirst() {
        compose.showKeyboard()
        compose.typeAndPick(0, "hiss", "Hisar")
        compose.typeAndPick(1, "DEL", "Delhi")
        compose.clickNode(compose.textlessClickables().last()) // the swap icon, right of the fields
        assertEquals(listOf("Delhi", "Hisar"), fieldTexts())
        compose.clickNode(compose.textlessClickables().last())
        assertEquals(listOf("Hisar", "Delhi"), fieldTexts())
        compose.onNodeWithText("Search Bus >").performClick()
        compose.waitForIdle()

        val cards = cardTexts()
        assertEquals(2, cards.size)
        assert(cards[0].startsWith("Ordinary Bus") && "Departure Time: 05:30 AM" in cards[0]) { cards }
        assert(cards[1].startsWith("HVAC Bus") && "Departure Time: 09:00 AM" in cards[1]) { cards }
        val database = AppModule.provideBusDatabase(ApplicationProvider.getApplicationContext())
        val stored = runBlocking { database.recentSearchDao().getRecentSearches().first() }
        database.close()
        assertEquals(listOf("Hisar" to "Delhi"), stored.map { it.source to it.destination })
    }

    private fun fieldTexts() = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes()
        .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.EditableText].text }

    @Test
    fun searchWithAFieldNotChosenShowsToastAndPairWithoutBusShowsNotFound() {
        compose.onNodeWithText("Search Bus >").performClick()
        compose.waitForIdle()
        assertEquals("Fill required field", ShadowToast.getTextOfLatestToast())

        compose.searchBus("Gurugram", "gurg", "Rohtak", "roh")
        compose.onNodeWithText("No direct bus found for this route.").assertIsDisplayed()
    }

    @Test
    fun recentSearchesListNewestFirstAndReopenRoutes() {
        compose.searchBus("Hisar", "his", "Delhi", "delh")
        compose.pressBack()
        compose.searchBus("Rohtak", "roht", "Gurugram", "gurugram")
        compose.pressBack()
        compose.searchBus("Hisar", "his", "Delhi", "delh")
        compose.pressBack()

        val recent = compose.onAllNodes(hasText(" - ", substring = true)).fetchSemanticsNodes()
            .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }
        assertEquals(listOf("Hisar - Delhi", "Rohtak - Gurugram"), recent)
        compose.onNodeWithText("Rohtak - Gurugram").performClick()
        compose.waitForIdle()
        assertEquals(1, cardTexts().size)
        compose.onNodeWithText("Running Days: Not Operational").assertIsDisplayed()
    }

    @Test
    fun busCardShowsDetailsOpensStopsAndSharesItsPicture() {
        compose.searchBus("Sonipat", "sonep", "Delhi", "delhi")
        val card = cardTexts().single()
        for (part in listOf("Volvo AC Bus", "Running Days: Daily", "1h 40min",
                "Departure Time (From Panipat): 08:50 AM", "Via: Sonipat")) {
            assert(part in card) { "$part not in $card" }
        }
        compose.onNodeWithText("Volvo AC Bus").performClick()
        compose.waitForIdle()
        for (stop in listOf("Chandigarh", "Ambala", "Kurukshetra", "Karnal", "Panipat")) {
            compose.onAllNodesWithText(stop).onFirst().assertIsDisplayed()
        }
        compose.onAllNodesWithText("Share").onFirst().performClick()
        compose.waitForIdle()
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.dalrinia.haryanaroadways.provider", stream.authority)
        assertEquals("shared_bus_item.png", stream.lastPathSegment)
        assert(java.io.File(compose.activity.cacheDir, "shared_bus_item.png").length() > 0)
    }

    @Test
    fun longPressFlipsTheCardToItsShareSide() {
        compose.searchBus("Sonipat", "sonep", "Delhi", "delhi")
        compose.onNodeWithText("Volvo AC Bus").performTouchInput { longClick() }
        compose.waitForIdle()
        compose.onNodeWithText("Share this bus's route, timings and fare as an image").assertIsDisplayed()
        compose.onAllNodesWithText("Share").assertCountEquals(1)
    }
}
