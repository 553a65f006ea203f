/*
 * Holds the state for a bus route search screen, using route and location tables copied from
 * DataManager and recent searches streamed from a DAO. Source and destination text, together with
 * their "selected" flags, live in StateFlows. A combine in init watches these four flows and
 * either reruns filterData or clears the route list. Each text flow also drives its own suggestion
 * filter against the location table. The UI sets text and selection through the setters, and the
 * flows then recompute the exposed lists; the search, helpline and time filters are called
 * directly.
 */
package com.dalrinia.haryanaroadways.viewModels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalrinia.haryanaroadways.db.SearchDaoBus
import com.dalrinia.haryanaroadways.model.Location
import com.dalrinia.haryanaroadways.model.Quadruple
import com.dalrinia.haryanaroadways.model.RecentSearch
import com.dalrinia.haryanaroadways.model.RoutesItem
import com.dalrinia.haryanaroadways.utils.DataManager
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

class RoutesViewModel @Inject constructor(
    private val recentSearchDao: SearchDaoBus,
) : ViewModel() {
    /**
     * Holds every route; filterData and filterSearchedRoute both read it, and it stays empty until
     * init copies DataManager.data into it.
     */
    private val _data = MutableStateFlow<Array<RoutesItem>>(arrayOf())
    val data: StateFlow<Array<RoutesItem>> = _data.asStateFlow()

    /**
     * Holds locations with their aliases and helpline numbers, used for both suggestion lists and
     * the helpline list; it is not exposed outside the class.
     */
    private val _locationData = MutableStateFlow<Array<Location>>(arrayOf())

    private val _filteredDataSource = MutableStateFlow<List<Location>>(emptyList())
    val filteredDataSource: StateFlow<List<Location>> = _filteredDataSource.asStateFlow()

    private val _filteredDataDestination = MutableStateFlow<List<Location>>(emptyList())
    val filteredDataDestination: StateFlow<List<Location>> = _filteredDataDestination.asStateFlow()

    private val _filteredHelplineNumbers = MutableStateFlow<List<Location>>(emptyList())
    val filteredHelplineNumbers: StateFlow<List<Location>> = _filteredHelplineNumbers.asStateFlow()

    private val _filteredData = MutableStateFlow<List<RoutesItem>>(emptyList())
    val filteredData: StateFlow<List<RoutesItem>> = _filteredData.asStateFlow()

    private val _filteredSearchData = MutableStateFlow<List<RoutesItem>>(emptyList())
    val filteredSearchData: StateFlow<List<RoutesItem>> = _filteredSearchData.asStateFlow()
    /**
     * Only filterData writes this, so it stays false until the first route filtering and is not
     * reset when the combine branch clears the route list.
     */
    val isEmpty = mutableStateOf(false)

    private val _inputTextSource = MutableStateFlow("")
    val inputTextSource: StateFlow<String> = _inputTextSource.asStateFlow()

    private val _filterByCurrentTime = MutableStateFlow(false)
    val filterByCurrentTime = _filterByCurrentTime.asStateFlow()

    private val _inputTextDestination = MutableStateFlow("")
    val inputTextDestination: StateFlow<String> = _inputTextDestination.asStateFlow()

    private val _isSelectedSource = MutableStateFlow(false)
    val isSelectedSource: StateFlow<Boolean> = _isSelectedSource.asStateFlow()

    private val _isSelectedDestination = MutableStateFlow(false)
    val isSelectedDestination: StateFlow<Boolean> = _isSelectedDestination.asStateFlow()

    private val _textFieldSourceActive = MutableStateFlow(false)
    val textFieldSourceActive: StateFlow<Boolean> = _textFieldSourceActive.asStateFlow()

    private val _textFieldDestinationActive = MutableStateFlow(false)
    val textFieldDestinationActive: StateFlow<Boolean> = _textFieldDestinationActive.asStateFlow()

    private val _recentSearches = MutableStateFlow<List<RecentSearch>>(emptyList())
    val recentSearches: StateFlow<List<RecentSearch>> = _recentSearches.asStateFlow()

    private val _bottomDistance = MutableStateFlow(0.dp)
    val bottomDistance: StateFlow<Dp> = _bottomDistance
    /**
     * Stays null until setBottomDistance runs, after which it mirrors _bottomDistance as Compose
     * state.
     */
    var cachedBottomDistance by mutableStateOf<Dp?>(null)

    init {
        // Each list the DAO flow emits replaces the whole recent-search list; collection lasts as
        // long as viewModelScope.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                recentSearchDao.getRecentSearches()
                    .collect { _recentSearches.value = it }
            }
        }
        viewModelScope.launch {
            // The combine emits whenever any of the four flows changes, pairing it with the latest
            // values of the other three. For example, with "Hisar" and "Rohtak" both selected,
            // routes are filtered on Dispatchers.Default; if the destination text is then cleared,
            // the route list is emptied.
            combine(
                _isSelectedSource,
                _isSelectedDestination,
                _inputTextSource,
                _inputTextDestination
            ) { isSourceSelected, isDestinationSelected, sourceText, destinationText ->
                Quadruple(isSourceSelected, isDestinationSelected, sourceText, destinationText)
            }.collect { (isSourceSelected, isDestinationSelected, sourceText, destinationText) ->
                _textFieldSourceActive.value = sourceText.isNotEmpty() && !isSourceSelected
                _textFieldDestinationActive.value =
                    destinationText.isNotEmpty() && !isDestinationSelected
                if (isSourceSelected && isDestinationSelected && sourceText.isNotEmpty() && destinationText.isNotEmpty()) {
                    withContext(Dispatchers.Default) {
                        filterData()
                    }
                } else _filteredData.update { emptyList() }
            }
        }
        // Every change to the source text reruns the source suggestions on IO; that filter also
        // reads the destination text, so the chosen destination is left out.
        viewModelScope.launch {
            _inputTextSource.collect { withContext(Dispatchers.IO) { filterDataSource() } }
        }
        viewModelScope.launch {
            _inputTextDestination.collect { withContext(Dispatchers.IO) { filterDataDestination() } }
        }
        // Until this copy runs, the route and location flows hold empty arrays, so every filter
        // returns nothing.
        viewModelScope.launch {
            _data.value = DataManager.data
            _locationData.value = DataManager.locationData
        }
    }

    fun setBottomDistance(bottomDistance: Dp) {
        _bottomDistance.value = bottomDistance
        cachedBottomDistance = bottomDistance
    }

    /**
     * The nested launch is still a child of the returned Job, so that Job completes only after the
     * database work finishes. An existing source/destination pair is deleted and then inserted
     * again, so each pair is stored once.
     */
    fun insertRecentSearch(search: RecentSearch) = viewModelScope.launch {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val recentSearch =
                    recentSearchDao.findRecentSearch(search.source, search.destination)
                if (recentSearch == null) {
                    recentSearchDao.insertRecentSearch(search)
                } else {
                    recentSearchDao.deleteSearch(search.source, search.destination)
                    recentSearchDao.insertRecentSearch(search)
                }
            }
        }
    }

    /**
     * Nothing happens unless both ends are selected. Writing the swapped texts makes the combine
     * in init see new text with both flags still true, so the routes are filtered again for the
     * reversed trip.
     */
    fun exchangeSourcesAndDestination(inputTextSource: String, inputTextDestination: String) {
        viewModelScope.launch {
            if (!isSelectedSource.value || !isSelectedDestination.value) return@launch

            val job1 = launch { _inputTextDestination.value = inputTextSource }
            val job2 = launch { _inputTextSource.value = inputTextDestination }
            job1.join()
            job2.join()
        }
    }

    /**
     * Keeps only locations that have a helpline and sorts them by name; the list is cleared first
     * and then replaced.
     */
    fun filterHelplineNumber() {
        _filteredHelplineNumbers.update { emptyList() }
        val updatedValue = _locationData.value.filter { it.helpline.isNotEmpty() }
            .sortedBy { it.location }
        _filteredHelplineNumbers.update { updatedValue }
    }

    /**
     * Clears the destination suggestions first, so only one suggestion list shows at a time. A
     * location matches when its name or any alias contains the trimmed source text, and a location
     * whose name equals the destination text is left out. Names that start with the typed text
     * come first and the rest follow alphabetically, so typing "pur" ranks "Purkhas" ahead of
     * "Jaipur".
     */
    private fun filterDataSource() {
        _filteredDataDestination.update { emptyList() }
        val updatedValue = if (inputTextSource.value.isNotEmpty() && !isSelectedSource.value) {
            val inputDestination = inputTextDestination.value.trimEnd()
            val inputSource = inputTextSource.value.trimEnd()
            _locationData.value.filter { location ->
                !location.location.equals(inputDestination, ignoreCase = true) && (location.location.contains(
                    inputSource, ignoreCase = true
                ) || location.aliases.any { alias ->
                    alias.contains(
                        inputSource, ignoreCase = true
                    )
                })
            }.sortedWith(
                compareByDescending<Location> { location ->
                    location.location.startsWith(
                        inputTextSource.value, ignoreCase = true
                    )
                }.thenBy { it.location.lowercase(Locale.ENGLISH) }
            )
        } else emptyList()
        _filteredDataSource.update { updatedValue }
    }

    /**
     * Mirrors filterDataSource with the roles swapped: it clears the source suggestions, excludes
     * the location equal to the source text, and ranks destination prefix matches first.
     */
    private fun filterDataDestination() {
        _filteredDataSource.update { emptyList() }
        val updatedValue =
            if (inputTextDestination.value.isNotEmpty() && !isSelectedDestination.value) {
                val inputSource = inputTextSource.value.trimEnd()
                val inputDestination = inputTextDestination.value.trimEnd()
                _locationData.value.filter { location ->
                    !location.location.equals(inputSource, ignoreCase = true) &&
                            (location.location.contains(
                                inputDestination, ignoreCase = true
                            ) || location.aliases.any { alias ->
                                alias.contains(inputDestination, ignoreCase = true)
                            })
                }.sortedWith(
                    compareByDescending<Location> { location ->
                        location.location.startsWith(
                            inputTextDestination.value, ignoreCase = true
                        )
                    }.thenBy { it.location.lowercase(Locale.ENGLISH) }
                )
            } else emptyList()
        _filteredDataDestination.update { updatedValue }
    }

    /**
     * Routes are sorted by total_Distance before distinctBy, so for each bus_Route the shortest
     * entry is kept. An empty search string matches every route.
     */
    fun filterSearchedRoute(inputTextSearch: String) {
        val updatedValue =
            _data.value.filter { it.bus_Route.contains(inputTextSearch, ignoreCase = true) }
                .sortedBy { it.total_Distance }
        _filteredSearchData.update { updatedValue.distinctBy { it.bus_Route } }
    }

    /**
     * A route is kept when the first station whose name contains the source text comes before the
     * first station containing the destination text. Unlike the suggestion filters, this match is
     * case-sensitive. For stations A, B, C, a search from B to C gives indexes 1 and 2 and is
     * kept, while C to B is dropped.
     */
    fun filterData() {
        _filteredData.update { emptyList() }
        // The current time is read once, so every route is compared against the same cutoff.
        val currentTime = LocalTime.now()
        val cutoff = currentTime.minusMinutes(30)
        val updatedValue = _data.value.filter { route ->
            val sourceIndex =
                route.stations.indexOfFirst { it.stationName.contains(inputTextSource.value) }
            val destinationIndex =
                route.stations.indexOfFirst { it.stationName.contains(inputTextDestination.value) }
            // When filtering by time, drop buses that left the source more than 30 minutes ago
            sourceIndex != -1 && destinationIndex != -1 && sourceIndex < destinationIndex
                    && if (_filterByCurrentTime.value) {
                // A departure time that fails to parse becomes LocalTime.MIN, which is before any
                // cutoff, so such routes are dropped while the time filter is on. In the first half
                // hour after midnight the cutoff would wrap to the previous evening, e.g. 00:10
                // gives 23:40, so it is held at midnight instead and no route of the day is dropped.
                !parseTime(
                    route.stations.getOrNull(sourceIndex)?.departureTime.orEmpty()
                ).isBefore(if (cutoff.isAfter(currentTime)) LocalTime.MIN else cutoff)
            } else true
        }.sortedWith(
            compareBy {
                // The sort key is the departure time at the source station. A route with no
                // departure time sorts last as LocalTime.MAX, while one whose time fails to parse
                // sorts first as LocalTime.MIN.
                val departureTime =
                    it.stations.getOrNull(it.stations.indexOfFirst { station ->
                        station.stationName.contains(
                            inputTextSource.value
                        )
                    })?.departureTime.orEmpty()
                if (departureTime.isEmpty()) LocalTime.MAX else parseTime(departureTime)
            }
        )
        isEmpty.value = updatedValue.isEmpty()
        _filteredData.update { updatedValue }
    }

    /**
     * Expects a two-digit 12-hour time with an English AM/PM marker, so "07:45 PM" gives 19:45.
     * Input that does not fit, such as "7:45 PM", falls back to midnight.
     */
    private fun parseTime(input: String): LocalTime {
        val formatter = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)
        return try {
            LocalTime.parse(input, formatter)
        } catch (_: DateTimeParseException) {
            LocalTime.MIN
        }
    }

    fun timeDifference(initialTime: String, finalTime: String): String {
        val start = parseTime(initialTime)
        val end = parseTime(finalTime)
        // A trip that crosses midnight comes out negative and gets one day added. For example,
        // 11:30 PM to 01:15 AM gives minus 22h15m, which becomes "1h 45min".
        val duration = Duration.between(start, end)
        val adjustedDuration =
            if (duration.isNegative) duration.plus(Duration.ofDays(1)) else duration
        val hours = adjustedDuration.toHours()
        val minutes = adjustedDuration.toMinutes() % 60
        return "${hours}h ${minutes}min"
    }

    /**
     * Each new value feeds both the combine in init and the source suggestion collector.
     */
    fun setInputTextSource(text: String) {
        _inputTextSource.value = text
    }

    /**
     * Each new value feeds both the combine in init and the destination suggestion collector.
     */
    fun setInputTextDestination(text: String) {
        _inputTextDestination.value = text
    }

    /**
     * Changing this flag reruns the combine, but the source suggestions update only on the next
     * text change.
     */
    fun setSelectedSource(isSelected: Boolean) {
        _isSelectedSource.value = isSelected
    }

    fun setSelectedDestination(isSelected: Boolean) {
        _isSelectedDestination.value = isSelected
    }

    fun filterByCurrentTime(enabled: Boolean) {
        _filterByCurrentTime.value = enabled
        // The filter runs again at once because toggling this flag does not feed the combine in
        // init, under the same rule as there: both ends chosen and not empty.
        if (isSelectedSource.value && isSelectedDestination.value && inputTextSource.value.isNotEmpty() && inputTextDestination.value.isNotEmpty())
            viewModelScope.launch(Dispatchers.Default) { filterData() }
    }
}
