/*
 * Runs RoutesViewModel, MetroViewModel and MetroRepository on the assets loaded into DataManager,
 * backed by in-memory Room databases that are closed after each test. Values that the view models
 * publish later are polled with awaitValue, which runs the main looper between reads. Repository
 * results are checked as soon as each call returns. The tests cover bus route order and direction,
 * the from-now cutoff (run under a shifted default time zone), times across midnight, suggestions,
 * metro legs and the recent-search lists.
 */
package com.dalrinia.haryanaroadways

import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dalrinia.haryanaroadways.db.BusDatabase
import com.dalrinia.haryanaroadways.db.MetroDatabase
import com.dalrinia.haryanaroadways.model.MetroStation
import com.dalrinia.haryanaroadways.model.RecentMetroSearch
import com.dalrinia.haryanaroadways.model.RecentSearch
import com.dalrinia.haryanaroadways.model.RoutesItem
import com.dalrinia.haryanaroadways.model.Station
import com.dalrinia.haryanaroadways.repositories.MetroRepository
import com.dalrinia.haryanaroadways.utils.DataManager
import com.dalrinia.haryanaroadways.viewModels.MetroViewModel
import com.dalrinia.haryanaroadways.viewModels.RoutesViewModel
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the jobs rest on, on the data the app ships. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own empty databases.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val busDatabase = Room.inMemoryDatabaseBuilder(context, BusDatabase::class.java).build()
    private val metroDatabase = Room.inMemoryDatabaseBuilder(context, MetroDatabase::class.java).build()

    @Before
    fun loadAssets() {
        DataManager.loadJsonData(context)
        DataManager.loadLocationsData(context)
        DataManager.loadMetroJsonData(context)
        DataManager.loadIntersectionData(context)
    }

    @After
    fun close() {
        busDatabase.close()
        metroDatabase.close()
    }

    /**
     * Tries up to 500 times, 10 ms apart (about 5 s). It idles the main looper before each read so
     * that posted work lands. It returns on the first read equal to expected (lists compare by
     * content) and otherwise fails with the last value read.
     */
    private fun <T> awaitValue(expected: T, read: () -> T) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (read() == expected) return
            Thread.sleep(10)
        }
        fail("expected $expected but was ${read()}")
    }

    /**
     * Both ends are typed and marked as chosen, which is the state the route filter works on.
     */
    private fun routesViewModel(source: String, destination: String, fromNow: Boolean = false) =
        RoutesViewModel(busDatabase.recentSearchDao()).apply {
            setInputTextSource(source)
            setInputTextDestination(destination)
            setSelectedSource(true)
            setSelectedDestination(true)
            if (fromNow) filterByCurrentTime(true)
        }

    @Test
    fun busFilterNeedsSourceBeforeDestinationAndSortsByDeparture() {
        // Rohtak to Delhi gives two buses, sorted by departure. The reverse search gives only
        // Delhi to Hisar, since a route matches only where the source comes before the
        // destination.
        val forward = routesViewModel("Rohtak", "Delhi")
        awaitValue(listOf("Ordinary Bus", "HVAC Bus")) { forward.filteredData.value.map { it.bus_Type } }
        val backward = routesViewModel("Delhi", "Rohtak")
        awaitValue(listOf("Delhi to Hisar")) { backward.filteredData.value.map { it.bus_Route } }
    }

    @Test
    fun searchFromNowDropsBusesThatLeftMoreThanHalfAnHourAgo() {
        fun route(name: String, time: String) = RoutesItem(name, "Ordinary Bus", "Daily", "₹1", "1",
            listOf(Station("Ambala", time), Station("Karnal", "")))
        // Replaces the loaded routes with three made-up ones: Ambala at 11:59 PM, Ambala at 12:00
        // AM and Ambala with no time, each followed by Karnal.
        DataManager.data = arrayOf(route("late", "11:59 PM"), route("midnight", "12:00 AM"), route("untimed", ""))
        val all = routesViewModel("Ambala", "Karnal")
        // Unfiltered, 12:00 AM sorts before 11:59 PM and the route with no time comes last.
        awaitValue(listOf("midnight", "late", "untimed")) { all.filteredData.value.map { it.bus_Route } }
        // At noon, the midnight bus left 12 hours ago and is dropped. The untimed route is dropped
        // too, so only the 11:59 PM bus is left.
        atLocalTime(LocalTime.NOON) {
            val fromNow = routesViewModel("Ambala", "Karnal", fromNow = true)
            awaitValue(listOf("late")) { fromNow.filteredData.value.map { it.bus_Route } }
        }
        // Just after midnight the cutoff is held at midnight: no bus of the day is dropped.
        atLocalTime(LocalTime.of(0, 15)) {
            val fromNow = routesViewModel("Ambala", "Karnal", fromNow = true)
            awaitValue(listOf("midnight", "late", "untimed")) { fromNow.filteredData.value.map { it.bus_Route } }
        }
    }

    /** Runs [block] with the clock showing [time], to the minute, by moving the default time zone. */
    private fun atLocalTime(time: LocalTime, block: () -> Unit) {
        val saved = TimeZone.getDefault()
        // The gap from UTC now to the wanted time is wrapped into -720..719 minutes, which is
        // always a valid offset. Example: at 20:00 UTC with a target of 12:00, the gap is -480,
        // (-480+720) mod 1440 - 720 = -480, so the zone is UTC-08:00 and local time reads 12:00.
        val minutes = Math.floorMod(Duration.between(LocalTime.now(ZoneOffset.UTC), time).toMinutes() + 720, 1440) - 720
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(minutes.toInt() * 60)))
        try {
            block()
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun timeDifferencesCrossMidnight() {
        val viewModel = RoutesViewModel(busDatabase.recentSearchDao())
        // 11:30 PM to 01:15 AM wraps past midnight: 30 min + 1h 15min = 1h 45min.
        assertEquals("1h 45min", viewModel.timeDifference("11:30 PM", "01:15 AM"))
        assertEquals("3h 30min", viewModel.timeDifference("09:00 AM", "12:30 PM"))
        val repository = MetroRepository(metroDatabase.recentSearchDao())
        assertEquals(Duration.ofMinutes(45), repository.timeDifference("11:30 PM", "12:15 AM"))
        // A time it can't read, such as one without zero padding, counts as midnight.
        assertEquals(Duration.ofMinutes(15), repository.timeDifference("9:05 PM", "12:15 AM"))
    }

    @Test
    fun suggestionsMatchNamesAndAliasesAndLeaveOutTheOtherEnd() {
        val viewModel = RoutesViewModel(busDatabase.recentSearchDao())
        viewModel.setInputTextSource("GURG")
        awaitValue(listOf("Gurugram")) { viewModel.filteredDataSource.value.map { it.location } }
        viewModel.setInputTextSource("hi")
        awaitValue(listOf("Hisar", "Delhi")) { viewModel.filteredDataSource.value.map { it.location } }
        // Going through "h" back to "hi" changes the input, so the suggestions are worked out
        // again with Hisar chosen as the destination, and Hisar drops out.
        viewModel.setInputTextDestination("Hisar")
        viewModel.setSelectedDestination(true)
        viewModel.setInputTextSource("h")
        viewModel.setInputTextSource("hi")
        awaitValue(listOf("Delhi")) { viewModel.filteredDataSource.value.map { it.location } }

        val repository = MetroRepository(metroDatabase.recentSearchDao())
        repository.filterDataSource("kashmere", "")
        assertEquals(listOf("Kashmere Gate"), repository.filteredSourceLocations.value.map { it.stationName })
        // The second argument is the other end, so Rajiv Chowk is left out of the "raj" matches;
        // the empty string at 214 leaves nothing out.
        repository.filterDestinationLocations("raj", "Rajiv Chowk")
        assertEquals(listOf("Rajouri Garden", "Raja Nahar Singh"),
            repository.filteredDestinationLocations.value.map { it.stationName })
    }

    /**
     * Only legs in use are kept, so a direct route gives one list and one interchange gives two.
     */
    private fun legs(repository: MetroRepository): List<List<String>> = listOf(
        repository.filteredFirstLineData, repository.filteredSecondLineData, repository.filteredThirdLineData,
        repository.filteredFourthLineData, repository.filteredFifthLineData
    ).map { flow -> flow.value.map(MetroStation::stationName) }.filter { it.isNotEmpty() }

    @Test
    fun metroSearchFindsDirectAndOneInterchangeRoutes() {
        val repository = MetroRepository(metroDatabase.recentSearchDao())
        repository.filterMetroData("Hauz Khas", "Kashmere Gate")
        assertEquals(listOf(listOf("Hauz Khas", "INA", "Central Secretariat", "Rajiv Chowk", "New Delhi",
            "Chandni Chowk", "Kashmere Gate")), legs(repository))
        assertEquals("Samaypur Badli", repository.filteredFirstLineData.value.first().towards)

        // The interchange station, Rajiv Chowk, ends the first leg and starts the second.
        repository.filterMetroData("Hauz Khas", "Noida City Centre")
        assertEquals(listOf(listOf("Hauz Khas", "INA", "Central Secretariat", "Rajiv Chowk"),
            listOf("Rajiv Chowk", "Mandi House", "Yamuna Bank", "Noida City Centre")), legs(repository))
    }

    @Test
    fun aRepeatedSearchMovesToTheTopAndOnlyFiveAreListed() {
        val routes = RoutesViewModel(busDatabase.recentSearchDao())
        val busRows = { runBlocking { busDatabase.recentSearchDao().getRecentSearches().first() }.map { it.source } }
        for ((count, source) in listOf("Hisar", "Rohtak", "Ambala", "Karnal", "Panipat", "Sonipat").withIndex()) {
            routes.insertRecentSearch(RecentSearch(source = source, destination = "Delhi"))
            // The row count goes 1 to 5 and then stays at 5 on the sixth insert.
            awaitValue(minOf(count + 1, 5)) { busRows().size }
        }
        routes.insertRecentSearch(RecentSearch(source = "Rohtak", destination = "Delhi"))
        // Re-adding Rohtak moves it to the top instead of adding a second row; Hisar, the oldest,
        // is gone.
        awaitValue(listOf("Rohtak", "Sonipat", "Panipat", "Karnal", "Ambala")) { busRows() }

        val metro = MetroViewModel(MetroRepository(metroDatabase.recentSearchDao()))
        // The metro list follows the same rule: a second Rithala search moves Rithala ahead of
        // INA.
        for ((source, expected) in listOf("Rithala" to listOf("Rithala"), "INA" to listOf("INA", "Rithala"),
                "Rithala" to listOf("Rithala", "INA"))) {
            metro.insertRecentSearch(RecentMetroSearch(source = source, destination = "ITO"))
            awaitValue(expected) { metro.recentSearches.value.map { it.source } }
        }
    }
}
