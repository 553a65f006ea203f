/*
 * Runs MainActivity under Robolectric, grants location permission and turns GPS on or off through
 * shadows, and finds controls that have no text by their position on screen. With GPS on and a
 * simulated fix, the location button moves the map camera to the fix at zoom 12.0 and leaves no
 * GPS request behind; with GPS off, it opens the location settings. The route test types into the
 * search field, checks which routes are listed, opens one route's buses, then backs out to Home.
 */
package com.dalrinia.haryanaroadways

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The Search tab's map and location button, and the route search it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class SearchTabJobTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Permission and provider state are set before the Search tab opens, so the button reads them
     * when pressed.
     */
    private fun locationManager(gpsOn: Boolean) =
        (compose.activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).also {
            shadowOf(compose.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            shadowOf(it).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn)
        }

    /** The floating button is the lowest of the text-less controls on the Search tab. */
    private fun clickMyLocation() =
        compose.clickNode(compose.textlessClickables().maxBy { it.boundsInRoot.bottom })

    @Test
    fun myLocationButtonMovesTheMapToTheDevicesFix() {
        val manager = locationManager(gpsOn = true)
        // Robolectric gives this fix to GPS listeners and as the last known GPS location.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 28.6139
            longitude = 77.209
        })
        compose.onNodeWithText("Search").performClick()
        compose.waitForIdle()
        // Before the button is pressed, the map shows its starting camera position.
        compose.onNodeWithText("Map: 29.0588, 76.0856").assertIsDisplayed()
        clickMyLocation()
        // The camera move arrives after the click, so waitUntil polls for up to 5 seconds.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Map: 28.6139, 77.209").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Zoom: 12.0").assertIsDisplayed()
        // The fix has been used: no location updates stay requested.
        assertEquals(0, shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).size)
    }

    @Test
    fun myLocationButtonWithGpsOffOpensLocationSettings() {
        locationManager(gpsOn = false)
        compose.onNodeWithText("Search").performClick()
        compose.waitForIdle()
        clickMyLocation()
        // With GPS off, the button starts the settings screen instead of moving the map.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(compose.activity).nextStartedActivity.action)
    }

    @Test
    fun routeSearchListsMatchingRoutesAndShowsTheirBuses() {
        compose.onNodeWithText("Search").performClick()
        compose.waitForIdle()
        compose.clickNode(compose.textlessClickables().minBy { it.boundsInRoot.top }) // the search card
        compose.onNode(hasSetTextAction()).performTextInput("chandigarh")
        compose.waitForIdle()
        // Only routes naming Chandigarh stay listed, in both directions; clearing the field brings
        // back the rest.
        compose.onNodeWithText("Chandigarh to Delhi").assertIsDisplayed()
        compose.onNodeWithText("Delhi to Chandigarh").assertIsDisplayed()
        compose.onAllNodesWithText("Hisar to Delhi").assertCountEquals(0)
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.waitForIdle()
        compose.onNodeWithText("Hisar to Delhi").assertIsDisplayed()
        // Typed again so that the Chandigarh route can be clicked.
        compose.onNode(hasSetTextAction()).performTextInput("chandigarh")
        compose.waitForIdle()

        compose.onNodeWithText("Chandigarh to Delhi").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Volvo AC Bus").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Total Fare: ₹780").assertIsDisplayed()
        // The opened route lists only its own buses.
        compose.onAllNodesWithText("Ordinary Bus").assertCountEquals(0)

        // Leaving the route clears both bus ends: Home's search asks for them again.
        compose.pressBack()
        compose.pressBack()
        compose.onNodeWithText("Home").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Search Bus >").performClick()
        compose.waitForIdle()
        // Robolectric records the last toast; this text shows that the search found no ends set.
        assertEquals("Fill required field", ShadowToast.getTextOfLatestToast())
    }
}
