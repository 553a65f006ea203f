/*
 * Holds the metro network, the autocomplete lists for the two station fields, recent searches and
 * the legs of a planned route, each as a StateFlow that callers observe. The network and
 * intersection list are read once from DataManager at construction. Every filter method clears its
 * output flows first and then fills them from that data. Route planning tries three tiers in
 * order: a single line, one interchange found through the intersection list, and then a graph
 * search that is split into up to five per-line legs. Recent searches go through the DAO, and time
 * strings are turned into durations that may cross midnight.
 */
package com.dalrinia.haryanaroadways.repositories

import com.dalrinia.haryanaroadways.db.SearchDaoMetro
import com.dalrinia.haryanaroadways.model.Intersection
import com.dalrinia.haryanaroadways.model.MetroItem
import com.dalrinia.haryanaroadways.model.MetroStation
import com.dalrinia.haryanaroadways.model.RecentMetroSearch
import com.dalrinia.haryanaroadways.utils.DataManager
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale
import java.util.PriorityQueue
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Gets only the DAO by injection; all other state lives in the flow pairs below, where a private
 * mutable flow is exposed through a read-only view.
 */
class MetroRepository @Inject constructor(
    private val recentSearchDao: SearchDaoMetro
) {
    /**
     * Whole network, or null; while it is null every filter method leaves its outputs empty after
     * clearing them.
     */
    private val _data = MutableStateFlow<MetroItem?>(null)
    val data: StateFlow<MetroItem?> = _data.asStateFlow()
    /**
     * Each entry names a station and the lines that meet there; both the one-interchange search
     * and the graph builder read it.
     */
    private val _intersections = MutableStateFlow(arrayOf<Intersection>())
    private val _filteredSourceLocations = MutableStateFlow<List<MetroStation>>(emptyList())
    val filteredSourceLocations: StateFlow<List<MetroStation>> = _filteredSourceLocations.asStateFlow()
    private val _filteredDestinationLocations = MutableStateFlow<List<MetroStation>>(emptyList())
    val filteredDestinationLocations: StateFlow<List<MetroStation>> = _filteredDestinationLocations.asStateFlow()
    /**
     * The five leg flows hold a planned route one line per flow, in travel order; a route with
     * more than five line segments has the segments past the fifth dropped.
     */
    private val _filteredFirstLineData = MutableStateFlow<List<MetroStation>>(emptyList())
    val filteredFirstLineData: StateFlow<List<MetroStation>> = _filteredFirstLineData.asStateFlow()
    private val _filteredSecondLineData = MutableStateFlow<List<MetroStation>>(emptyList())
    val filteredSecondLineData: StateFlow<List<MetroStation>> = _filteredSecondLineData.asStateFlow()
    private val _filteredThirdLineData = MutableStateFlow<List<MetroStation>>(emptyList())
    val filteredThirdLineData: StateFlow<List<MetroStation>> = _filteredThirdLineData.asStateFlow()
    private val _filteredFourthLineData = MutableStateFlow<List<MetroStation>>(emptyList())
    val filteredFourthLineData: StateFlow<List<MetroStation>> = _filteredFourthLineData.asStateFlow()
    private val _filteredFifthLineData = MutableStateFlow<List<MetroStation>>(emptyList())
    val filteredFifthLineData: StateFlow<List<MetroStation>> = _filteredFifthLineData.asStateFlow()
    private val _recentSearches = MutableStateFlow<List<RecentMetroSearch>>(emptyList())
    val recentSearches: StateFlow<List<RecentMetroSearch>> = _recentSearches.asStateFlow()

    /**
     * The flows take whatever DataManager holds at this moment; later changes there are not picked
     * up, because nothing reads it again.
     */
    init {
        loadInitialData()
    }

    private fun loadInitialData() {
        _data.value = DataManager.metroData
        _intersections.value = DataManager.intersectionsData
    }

    /**
     * Keeps one row per source and destination pair: a repeat is deleted and inserted again rather
     * than stored twice, and then the exposed list is refreshed.
     */
    suspend fun insertRecentSearch(search: RecentMetroSearch) {
        val source = search.source
        val destination = search.destination

        val existingSearch = recentSearchDao.findRecentSearch(source, destination)

        if (existingSearch == null) {
            recentSearchDao.insertRecentSearch(search)
        } else {
            recentSearchDao.deleteSearch(source, destination)
            recentSearchDao.insertRecentSearch(search)
        }

        fetchRecentSearches()
    }

     /**
      * Each emission from the DAO flow replaces the whole list; collect suspends until that flow
      * completes, so the calling coroutine stays here that long.
      */
     suspend fun fetchRecentSearches() {
        recentSearchDao.getRecentSearches().collect { searches ->
            _recentSearches.update {
                searches
            }
        }
    }

    /* Metro Data */

    /* Combined Boarding and Destination Filtering */
    fun filterDataSource(inputTextSource: String, inputTextDestination: String) {
        // Cleared first so that a null network leaves an empty list instead of stale suggestions.
        _filteredSourceLocations.update {
            emptyList()
        }

        // Stations from all lines are flattened, the exact destination name is excluded
        // case-insensitively so both fields cannot hold the same station, and the rest are kept on
        // a case-insensitive substring match.
        _data.value?.let {
            val filteredSource = it.metroLines.flatMap { line ->
                line.stations
            }.filter { location ->
                !location.stationName.equals(inputTextDestination, ignoreCase = true) &&
                        location.stationName.contains(inputTextSource, ignoreCase = true)
            }
            _filteredSourceLocations.update {
                // distinctBy keeps the first copy of each name, since an interchange station is
                // listed once per line; sorting on a boolean puts prefix matches first and, being
                // stable, keeps line order inside each group, e.g. "park" lists "Park Street"
                // before "Ganga Park".
                filteredSource.distinctBy { it.stationName }.sortedByDescending {
                    it.stationName.startsWith(inputTextSource, ignoreCase = true)
                }
            }
        }
    }

    /**
     * Mirror of filterDataSource with the roles swapped; note the destination text comes first in
     * this parameter list.
     */
    fun filterDestinationLocations(inputTextDestination: String, inputTextSource: String) {
        _filteredDestinationLocations.update {
            emptyList()
        }

        _data.value?.let {
            val filteredDestination = it.metroLines.flatMap { line ->
                line.stations
            }.filter { location ->
                !location.stationName.equals(inputTextSource, ignoreCase = true) &&
                        location.stationName.contains(inputTextDestination, ignoreCase = true)
            }

            _filteredDestinationLocations.update {
                filteredDestination.distinctBy { it.stationName }.sortedByDescending {
                    it.stationName.startsWith(inputTextDestination, ignoreCase = true)
                }
            }
        }
    }

    /**
     * All five legs are cleared up front so an unknown station or a failed search publishes
     * nothing left over from an earlier search.
     */
    fun filterMetroData(inputTextSource: String, inputTextDestination: String) {
        _filteredFirstLineData.value = emptyList()
        _filteredSecondLineData.value = emptyList()
        _filteredThirdLineData.value = emptyList()
        _filteredFourthLineData.value = emptyList()
        _filteredFifthLineData.value = emptyList()

        _data.value?.let { metroData ->
            val intersections: List<Intersection> = _intersections.value.toList()
            val firstLineStations: MutableList<MetroStation> = mutableListOf()
            val secondLineStations: MutableList<MetroStation> = mutableListOf()
            val thirdLineStations: MutableList<MetroStation> = mutableListOf()
            val fourthLineStations: MutableList<MetroStation> = mutableListOf()
            val fifthLineStations: MutableList<MetroStation> = mutableListOf()

            // Tier one: a route on a single line fills only the first leg and stops.
            if (findDirectRoute(
                    metroData,
                    inputTextSource,
                    inputTextDestination,
                    firstLineStations
                )
            ) {
                _filteredFirstLineData.value = firstLineStations
                return
            }

            // Tier two: one interchange through a station in the intersection list fills the first
            // two legs.
            findRouteWithCommonStation(
                metroData,
                inputTextSource,
                inputTextDestination,
                firstLineStations,
                secondLineStations,
                intersections
            )

            // Both legs must be non-empty for tier two to count; otherwise the search falls
            // through to the graph.
            if (firstLineStations.isNotEmpty() && secondLineStations.isNotEmpty()) {
                _filteredFirstLineData.value = firstLineStations
                _filteredSecondLineData.value = secondLineStations
                return
            }

            // Build the graph
            val graph = buildGraph(metroData, intersections)

            // Find source and destination stations
            val allStations = mutableListOf<MetroStation>()
            // Stations are gathered in line order, so a name found below resolves to its copy on
            // the earliest line that lists it.
            for (line in metroData.metroLines) {
                allStations.addAll(line.stations)
            }

            // Names match case-insensitively, like the filter methods.
            val sourceStation =
                allStations.find { it.stationName.equals(inputTextSource, ignoreCase = true) }
            val destinationStation =
                allStations.find { it.stationName.equals(inputTextDestination, ignoreCase = true) }

            // An unknown name ends the search with every leg empty.
            if (sourceStation == null || destinationStation == null) return

            // Find both the minimum-interchange path and the shortest path and select one
            val minInterchangePath = bfsMinimumInterchangesPath(graph, sourceStation, destinationStation)
            val shortestPathResult = bfsShortestPath(graph, sourceStation, destinationStation)

            // The minimum-interchange path wins only on strictly fewer segments; e.g. 2 against 3
            // picks it, but 2 against 2 picks the fewest-stations path.
            val optimalPath: List<MetroStation>? =
                if (minInterchangePath != null && shortestPathResult != null) {
                    // Choose based on number of segments (fewer segments means fewer interchanges)
                    val minInterchangePathSegments = mapPathToSegments(minInterchangePath)
                    val shortestPathSegments = mapPathToSegments(shortestPathResult)

                    if (minInterchangePathSegments.size < shortestPathSegments.size) {
                        minInterchangePath
                    } else {
                        shortestPathResult
                    }
                } else {
                    // If only one search reached the destination its path is used; if neither did,
                    // the path is null and maps to no segments.
                    minInterchangePath ?: shortestPathResult
                }

            // Map the optimal path to segments
            val pathSegments = mapPathToSegments(optimalPath ?: emptyList())

            // Assign segments to the respective MutableStateFlow lists
            val allMetroLines = listOf(
                firstLineStations,
                secondLineStations,
                thirdLineStations,
                fourthLineStations,
                fifthLineStations
            )

            // Same order as allMetroLines, so index i pairs a leg list with its flow.
            val allFlows = listOf(
                _filteredFirstLineData,
                _filteredSecondLineData,
                _filteredThirdLineData,
                _filteredFourthLineData,
                _filteredFifthLineData
            )

            // Each leg's published value is rebuilt from line data between its first and last
            // names; a one-station segment has equal indices, fails the strict order test and
            // yields an empty leg.
            for (i in allMetroLines.indices) {
                allMetroLines[i] += (pathSegments.getOrNull(i) ?: emptyList())
                if (allMetroLines[i].isNotEmpty()) {
                    allFlows[i].value = findDirectRouteStations(
                        metroData,
                        allMetroLines[i].first().stationName,
                        allMetroLines[i].last().stationName
                    )
                }
            }
        }
    }

    /**
     * Tests lines in order, forward station list first and then the reversed route, and appends
     * the slice for the first line where the source comes strictly before the destination; the
     * same name at both ends gives false.
     */
    private fun findDirectRoute(
        metroData: MetroItem,
        source: String,
        destination: String,
        firstLineStations: MutableList<MetroStation>
    ): Boolean {
        // Check each line for a direct route
        for (line in metroData.metroLines) {
            val sourceIndex = line.stations.indexOfFirst {
                it.stationName.equals(source, ignoreCase = true)
            }
            val destinationIndex = line.stations.indexOfFirst {
                it.stationName.equals(destination, ignoreCase = true)
            }

            // If both stations are on this line and in sequential order
            if (sourceIndex != -1 && destinationIndex != -1 && sourceIndex < destinationIndex) {
                // subList's end bound is exclusive, hence the +1; source index 2 and destination
                // index 5 add the four stations 2 to 5.
                firstLineStations += line.stations.subList(sourceIndex, destinationIndex + 1)
                return true
            }
            // If both stations are on the reversed route of this line and in sequential order
            else {
                val reversedSourceIndex = line.reversedRoute.indexOfFirst {
                    it.stationName.equals(source, ignoreCase = true)
                }
                val reversedDestinationIndex = line.reversedRoute.indexOfFirst {
                    it.stationName.equals(destination, ignoreCase = true)
                }

                // If both stations are on the reversed route of this line and in sequential order
                if (reversedSourceIndex != -1 &&
                    reversedDestinationIndex != -1 &&
                    reversedSourceIndex < reversedDestinationIndex
                ) {
                    firstLineStations += line.reversedRoute.subList(
                        reversedSourceIndex,
                        reversedDestinationIndex + 1
                    )
                    return true
                }
            }
        }
        return false
    }

    /**
     * Builds an undirected adjacency map: neighbours along each line in both directions, plus
     * edges between the per-line copies of each intersection station.
     */
    private fun buildGraph(
        metroData: MetroItem,
        intersections: List<Intersection>
    ): MutableMap<MetroStation, MutableList<MetroStation>> {
        val graph = mutableMapOf<MetroStation, MutableList<MetroStation>>()

        // Add consecutive stations within the same line
        for (line in metroData.metroLines) {
            for (i in 0 until line.stations.size - 1) {
                connectStations(graph, line.stations[i], line.stations[i + 1])
            }

            for (i in 0 until line.reversedRoute.size - 1) {
                connectStations(graph, line.reversedRoute[i], line.reversedRoute[i + 1])
            }
        }

        // Add connections based on intersections
        for (intersection in intersections) {
            // Line and station names are compared exactly here, unlike the case-insensitive
            // lookups elsewhere; lines not found, or not listing the station, are dropped by
            // mapNotNull.
            val stationList = intersection.intersections.mapNotNull { lineName ->
                metroData.metroLines.find { it.lineName == lineName }?.stations?.find {
                    it.stationName == intersection.station
                }
            }

            // Create edges between all pairs of stations in the same intersection
            for (i in 0 until stationList.size - 1) {
                // Every pair is linked, so a station on three lines gets three edges.
                for (j in i + 1 until stationList.size) {
                    connectStations(graph, stationList[i], stationList[j])
                }
            }
        }

        return graph
    }

    /**
     * Adds the edge in both directions without checking for duplicates, so a pair connected twice
     * appears twice in each neighbour list; the searches below cope through their visited records.
     */
    private fun connectStations(
        graph: MutableMap<MetroStation, MutableList<MetroStation>>,
        a: MetroStation,
        b: MetroStation
    ) {
        graph.getOrPut(a) { mutableListOf() }.add(b)
        graph.getOrPut(b) { mutableListOf() }.add(a)
    }

    /**
     * Each node carries its own copy of the path so far, built with path + station.
     */
    private data class PathNode(val station: MetroStation, val path: List<MetroStation>, val interchanges: Int)

    // BFS-like algorithm to find path with minimum interchanges
    private fun bfsMinimumInterchangesPath(
        graph: Map<MetroStation, List<MetroStation>>,
        start: MetroStation,
        end: MetroStation
    ): List<MetroStation>? {
        // Use a priority queue sorted by number of interchanges first
        val queue = PriorityQueue<PathNode>(compareBy { it.interchanges })
        /**
         * The start node counts zero interchanges.
         */
        queue.add(PathNode(start, listOf(start), 0))

        // Keep track of visited stations with their minimum interchanges count
        val visited = mutableMapOf<MetroStation, Int>()
        visited[start] = 0

        while (queue.isNotEmpty()) {
            // poll returns null only for an empty queue, which the loop condition rules out.
            val (currentStation, path, interchanges) = queue.poll()!!

            // The destination is returned when it is dequeued, not when it is queued, so it leaves
            // the queue with the lowest interchange count reachable, as counts never fall along a
            // path.
            if (currentStation == end) {
                return path
            }

            val neighbours = graph[currentStation]
            neighbours?.forEach { nextStation ->
                // If moving to a station on a different line, increment interchanges
                val newInterchanges = if (nextStation.metroLine != currentStation.metroLine)
                    interchanges + 1
                else
                    interchanges

                // Only process if this is the first visit or we found a path with fewer interchanges
                val prevInterchanges = visited[nextStation]
                // Only a strictly lower count re-queues a station, so among paths with equal
                // interchanges the first one found is kept.
                if (prevInterchanges == null || newInterchanges < prevInterchanges) {
                    visited[nextStation] = newInterchanges
                    queue.add(PathNode(nextStation, path + nextStation, newInterchanges))
                }
            }
        }

        return null
    }

    // Plain BFS for the path with the fewest stations
    private fun bfsShortestPath(
        graph: Map<MetroStation, List<MetroStation>>,
        start: MetroStation,
        end: MetroStation
    ): List<MetroStation>? {
        // Stations are marked visited when dequeued, so one can sit in the queue several times but
        // is expanded only once.
        val visited = mutableSetOf<MetroStation>()
        val queue = ArrayDeque<Pair<MetroStation, List<MetroStation>>>()
        queue.add(start to listOf(start))

        while (queue.isNotEmpty()) {
            val (currentStation, path) = queue.removeFirst()

            // First-in-first-out order means the first time the destination is dequeued it has a
            // fewest-edge path.
            if (currentStation == end) {
                return path
            }

            if (currentStation in visited) continue
            visited += currentStation

            val neighbours = graph[currentStation]
            neighbours?.forEach { nextStation ->
                if (nextStation !in visited) {
                    queue.add(nextStation to (path + nextStation))
                }
            }
        }

        return null
    }

    /**
     * Splits a path wherever metroLine changes; e.g. stations on lines A, A, B, B, B give [[A1,
     * A2], [B1, B2, B3]], and an empty path gives no segments.
     */
    private fun mapPathToSegments(path: List<MetroStation>): List<List<MetroStation>> {
        val segments = mutableListOf<List<MetroStation>>()
        if (path.isEmpty()) return segments

        var currentLine = mutableListOf(path[0])
        for (i in 1 until path.size) {
            if (path[i].metroLine == path[i - 1].metroLine) {
                currentLine.add(path[i])
            } else {
                // A fresh list is started after adding, so segments already stored are not changed
                // later.
                segments.add(currentLine)
                currentLine = mutableListOf(path[i])
            }
        }
        segments.add(currentLine)

        return segments
    }

    /**
     * Same line scan as findDirectRoute, but returns the slice, a view onto the line's list, or an
     * empty list when no line has the two names in order.
     */
    private fun findDirectRouteStations(
        metroData: MetroItem,
        source: String,
        destination: String
    ): List<MetroStation> {
        // Check each line for a direct route
        for (line in metroData.metroLines) {
            val sourceIndex = line.stations.indexOfFirst {
                it.stationName.equals(source, ignoreCase = true)
            }
            val destinationIndex = line.stations.indexOfFirst {
                it.stationName.equals(destination, ignoreCase = true)
            }

            // If both stations are on this line and in sequential order
            if (sourceIndex != -1 && destinationIndex != -1 && sourceIndex < destinationIndex) {
                return line.stations.subList(sourceIndex, destinationIndex + 1)
            }
            // If both stations are on the reversed route of this line and in sequential order
            else {
                val reversedSourceIndex = line.reversedRoute.indexOfFirst {
                    it.stationName.equals(source, ignoreCase = true)
                }
                val reversedDestinationIndex = line.reversedRoute.indexOfFirst {
                    it.stationName.equals(destination, ignoreCase = true)
                }

                // If both stations are on the reversed route of this line and in sequential order
                if (reversedSourceIndex != -1 &&
                    reversedDestinationIndex != -1 &&
                    reversedSourceIndex < reversedDestinationIndex
                ) {
                    return line.reversedRoute.subList(
                        reversedSourceIndex,
                        reversedDestinationIndex + 1
                    )
                }
            }
        }

        return emptyList()
    }

    /**
     * Walks from the source along its line; at each station from the source on, it asks whether
     * that station is an intersection reaching the destination's line, and the first hit fills
     * both legs. The reversed route is tried only while nothing has been found.
     */
    private fun findRouteWithCommonStation(
        metroData: MetroItem,
        source: String,
        destination: String,
        firstLineStations: MutableList<MetroStation>,
        secondLineStations: MutableList<MetroStation>,
        intersections: List<Intersection>
    ) {
        // First check each line for a common route between source and Destination
        for (line in metroData.metroLines) {
            val index = line.stations.indexOfFirst { it.stationName.equals(source, ignoreCase = true) }
            if (index != -1) {
                // Starts at the source itself, so the source can be the interchange station.
                for (i in index until line.stations.size) {
                    val currentStation = line.stations[i]
                    // The first line, in order, that lists the destination; if none does, return
                    // leaves the whole method with both lists untouched.
                    val destinationLine =
                        metroData.metroLines.find { line -> line.stations.any { it.stationName.equals(destination, ignoreCase = true) } }?.lineName
                            ?: return
                    val commonStationIndex = findCommonStationIndex(
                        metroData,
                        intersections,
                        currentStation.stationName,
                        destination,
                        destinationLine
                    )
                    if (commonStationIndex != null) {
                        // The destination's position plus one, used as the exclusive end of the
                        // second leg's slice.
                        val endIndex = metroData.metroLines[commonStationIndex.first].let {
                            it.stations.indexOfFirst { station ->
                                station.stationName.equals(
                                    destination,
                                    ignoreCase = true
                                )
                            } + 1
                        }
                        val reversedEndIndex = metroData.metroLines[commonStationIndex.first].let {
                            it.reversedRoute.indexOfFirst { station ->
                                station.stationName.equals(
                                    destination,
                                    ignoreCase = true
                                )
                            } + 1
                        }
                        // First leg: the source through the interchange station, inclusive.
                        firstLineStations.addAll(
                            line.stations.subList(
                                index,
                                i + 1
                            )
                        ) // Add stations to firstLineStations
                        // The reversed route is used when findCommonStationIndex reports a
                        // reversed-route position, or when the interchange does not lie before the
                        // destination on the forward list.
                        secondLineStations.addAll(
                            if (commonStationIndex.third || commonStationIndex.second >= endIndex) {
                                metroData.metroLines[commonStationIndex.first].reversedRoute.subList(
                                    commonStationIndex.second,
                                    reversedEndIndex
                                )
                            } else {
                                metroData.metroLines[commonStationIndex.first].stations.subList(
                                    commonStationIndex.second,
                                    endIndex
                                )
                            }
                        )
                        return
                    }
                }
            }
            // Checked on every line, whether or not the forward search on that line found the
            // source.
            val reversedIndex =
                line.reversedRoute.indexOfFirst { it.stationName.equals(source, ignoreCase = true) }
            if (reversedIndex != -1) {
                // Runs only if no leg has been filled yet, and clears the first two published legs
                // before searching.
                if (firstLineStations.isEmpty()) {
                    _filteredFirstLineData.value = emptyList()
                    _filteredSecondLineData.value = emptyList()
                    for (i in reversedIndex until line.reversedRoute.size) {
                        val currentStation = line.reversedRoute[i]
                        // Here the destination's line is the first whose reversed route lists it.
                        val destinationLine =
                            metroData.metroLines.find { line -> line.reversedRoute.any { it.stationName.equals(destination, ignoreCase = true) } }?.lineName
                                ?: return
                        val commonStationIndex = findCommonStationIndex(
                            metroData, intersections, currentStation.stationName, destination, destinationLine
                        )
                        if (commonStationIndex != null) {
                            // End index on the interchange line's forward route
                            val endIndex = metroData.metroLines[commonStationIndex.first].let {
                                it.stations.indexOfFirst { station ->
                                    station.stationName.equals(
                                        destination,
                                        ignoreCase = true
                                    )
                                } + 1
                            }
                            // End index on the interchange line's reversed route
                            val reversedEndIndex = metroData.metroLines[commonStationIndex.first].let {
                                it.reversedRoute.indexOfFirst { station ->
                                    station.stationName.equals(
                                        destination,
                                        ignoreCase = true
                                    )
                                } + 1
                            }
                            firstLineStations.addAll(
                                line.reversedRoute.subList(
                                    reversedIndex,
                                    i + 1
                                )
                            ) // Add stations to firstLineStations
                            // The inverse of the forward branch's test, so both branches choose
                            // the same way for the same position.
                            secondLineStations.addAll(
                                if (!commonStationIndex.third && commonStationIndex.second < endIndex) {
                                    metroData.metroLines[commonStationIndex.first].stations.subList(
                                        commonStationIndex.second,
                                        endIndex
                                    )
                                } else {
                                    metroData.metroLines[commonStationIndex.first].reversedRoute.subList(
                                        commonStationIndex.second,
                                        reversedEndIndex
                                    )
                                }
                            )
                            return
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the index of the destination's line in metroLines, the station's position on it, and
     * whether that position is on the reversed route. It is null when the station is not an
     * intersection, the intersection doesn't list that line, or the station is absent from the
     * line in both directions.
     */
    private fun findCommonStationIndex(
        metroData: MetroItem,
        intersections: List<Intersection>,
        currentStationName: String,
        destination: String,
        destinationLine: String
    ): Triple<Int, Int, Boolean>? {
        // The station name is matched case-insensitively, but the line name below is compared
        // exactly.
        val intersection = intersections.find {
            it.station.equals(
                currentStationName,
                ignoreCase = true
            )
        } ?: return null
        if (intersection.intersections.contains(destinationLine)) {
            // Find the index of the current station on the destination's line
            for ((lineIndex, line) in metroData.metroLines.withIndex()) {
                if (line.lineName == destinationLine) {
                    val index =
                        line.stations.indexOfFirst {
                            it.stationName.equals(
                                currentStationName,
                                ignoreCase = true
                            )
                        }
                    val destinationIndex =
                        line.stations.indexOfFirst {
                            it.stationName.equals(
                                destination,
                                ignoreCase = true
                            )
                        }
                    // The forward position is used only when the station comes before the
                    // destination; otherwise the reversed-route position is returned without
                    // checking where the destination falls there.
                    if (index != -1 && destinationIndex != -1 && index < destinationIndex) {
                        return Triple(lineIndex, index, false)
                    } else {
                        line.reversedRoute.indexOfFirst {
                            it.stationName.equals(
                                currentStationName,
                                ignoreCase = true
                            )
                        }.let {
                            if (it != -1) {
                                return Triple(lineIndex, it, true)
                            }
                        }
                    }
                }
            }
        }
        return null
    }



    private fun parseTime(time: String): LocalTime {
        return try {
            // Only the first 8 characters are parsed, so input must begin with a zero-padded
            // "hh:mm AM" form, e.g. "09:05 PM, platform 2" parses as 21:05. A shorter string is
            // parsed whole and fails like any other unreadable time.
            val timeStr = time.take(8)
            val formatter =
                DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)
            LocalTime.parse(timeStr, formatter)
        } catch (e: DateTimeParseException) {
            // A failed parse still gives a value, so timeDifference measures from or to midnight
            // instead of throwing.
            LocalTime.MIN  // Fallback to midnight
        }
    }

    /**
     * The result is always at least zero and less than one day; e.g. "11:30 PM" to "12:15 AM" is
     * 23:30 to 00:15, which is minus 23h15m, and adding a day gives 45 minutes.
     */
    fun timeDifference(initialTime: String, finalTime: String): Duration {
        val start = parseTime(initialTime)
        val end = parseTime(finalTime)

        val duration = Duration.between(start, end)

        // Equal times give zero, because a zero duration isn't negative.
        return if (duration.isNegative) duration.plus(Duration.ofDays(1)) else duration
    }

}
