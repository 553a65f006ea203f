/*
 * Backs a metro route search screen: it re-exposes the repository's route and suggestion flows and
 * holds the source and destination text and selection flags. The setters write those flags, and
 * setting text also asks the repository to filter suggestions. One collector combines the four
 * inputs to update the text-field activity flags, and it starts route filtering once both ends are
 * selected and non-empty. The init block loads recent searches and starts that collector when the
 * view model is created.
 */
package com.dalrinia.haryanaroadways.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalrinia.haryanaroadways.model.MetroItem
import com.dalrinia.haryanaroadways.model.MetroStation
import com.dalrinia.haryanaroadways.model.Quadruple
import com.dalrinia.haryanaroadways.model.RecentMetroSearch
import com.dalrinia.haryanaroadways.repositories.MetroRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Duration
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class MetroViewModel @Inject constructor(
    private val repository: MetroRepository
) : ViewModel() {

    /**
     * These are the repository's own flows, passed through unchanged, so their contents are set
     * only by repository calls.
     */
    val data: StateFlow<MetroItem?> = repository.data
    val filteredSourceLocations: StateFlow<List<MetroStation>> = repository.filteredSourceLocations
    val filteredDestinationLocations: StateFlow<List<MetroStation>> = repository.filteredDestinationLocations
    val filteredFirstLineData: StateFlow<List<MetroStation>> = repository.filteredFirstLineData
    val filteredSecondLineData: StateFlow<List<MetroStation>> = repository.filteredSecondLineData
    val filteredThirdLineData: StateFlow<List<MetroStation>> = repository.filteredThirdLineData
    val filteredFourthLineData: StateFlow<List<MetroStation>> = repository.filteredFourthLineData
    val filteredFifthLineData: StateFlow<List<MetroStation>> = repository.filteredFifthLineData
    val recentSearches: StateFlow<List<RecentMetroSearch>> = repository.recentSearches

    private val _inputTextSource = MutableStateFlow("")
    val inputTextSource: StateFlow<String> = _inputTextSource.asStateFlow()

    private val _inputTextDestination = MutableStateFlow("")
    val inputTextDestination: StateFlow<String> = _inputTextDestination.asStateFlow()

    /**
     * These selection flags are written only through setSelectedSource and setSelectedDestination,
     * and every change re-runs the combined collector.
     */
    private val _isSelectedSource = MutableStateFlow(false)
    val isSelectedSource: StateFlow<Boolean> = _isSelectedSource.asStateFlow()

    private val _isSelectedDestination = MutableStateFlow(false)
    val isSelectedDestination: StateFlow<Boolean> = _isSelectedDestination.asStateFlow()

    /**
     * Derived flags, written only inside the collector in observeInputChanges.
     */
    private val _textFieldSourceActive = MutableStateFlow(false)
    val textFieldSourceActive: StateFlow<Boolean> = _textFieldSourceActive.asStateFlow()

    private val _textFieldDestinationActive = MutableStateFlow(false)
    val textFieldDestinationActive: StateFlow<Boolean> = _textFieldDestinationActive.asStateFlow()

    /**
     * This is true whenever the inputs are incomplete, or when filtering left all five line lists
     * empty.
     */
    private val _isEmpty = MutableStateFlow(false)



    /**
     * Both calls only launch coroutines in viewModelScope, so the constructor returns before
     * either finishes.
     */
    init {
        fetchRecentSearches()
        observeInputChanges()
    }

    /**
     * The repository read runs on the IO dispatcher, and the job is cancelled with viewModelScope.
     */
    private fun fetchRecentSearches(): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) { repository.fetchRecentSearches() }
    }

    private fun observeInputChanges(): Job = viewModelScope.launch{
            // StateFlows always hold a value, so combine emits at once with the initial values and
            // again on each change. For example, source text "Ra" while unselected makes
            // textFieldSourceActive true.
            combine(
                _isSelectedSource,
                _isSelectedDestination,
                _inputTextSource,
                _inputTextDestination
            ) { isSourceSelected, isDestinationSelected, inputTextSource, inputTextDestination ->
                Quadruple(
                    isSourceSelected,
                    isDestinationSelected,
                    inputTextSource,
                    inputTextDestination
                )
            }.collect { (isSourceSelected, isDestinationSelected, inputTextSource, inputTextDestination) ->

                _textFieldSourceActive.value = (inputTextSource.isNotEmpty() && !isSourceSelected)
                _textFieldDestinationActive.value =
                    (inputTextDestination.isNotEmpty() && !isDestinationSelected)

                // Example: both selected with texts "A" and "B" starts filtering, but an empty
                // destination text sets _isEmpty instead.
                if (isSourceSelected && isDestinationSelected && inputTextSource.isNotEmpty() && inputTextDestination.isNotEmpty()) {
                    filterMetroData()
                } else {

                    _isEmpty.value = true
                }


            }
    }

    fun setInputTextSource(text: String) {
        _inputTextSource.value = text
        // The other field's current text is passed along, presumably so the repository can exclude
        // it from the suggestions.
        repository.filterDataSource(text, _inputTextDestination.value)
    }

    fun setInputTextDestination(text: String) {
        _inputTextDestination.value = text
        repository.filterDestinationLocations(text, _inputTextSource.value)
    }

    fun setSelectedSource(isSelected: Boolean) {
        _isSelectedSource.value = isSelected
    }

    fun setSelectedDestination(isSelected: Boolean) {
        _isSelectedDestination.value = isSelected
    }


    /**
     * The swap uses the argument strings, not the current state, and does nothing unless both ends
     * are selected. Each of the two assignments re-triggers the collector, which may filter with
     * an intermediate pair before the final one.
     */
    fun exchangeSourcesAndDestination(inputTextSource: String, inputTextDestination: String) {
        viewModelScope.launch {
            if (isSelectedSource.value && isSelectedDestination.value) {
                val job1 = launch {
                    _inputTextDestination.value = inputTextSource
                }
                val job2 = launch {
                    _inputTextSource.value = inputTextDestination
                }
                job1.join()
                job2.join()
            }
        }
    }


    /**
     * This is public and also called by the collector. _isEmpty is recomputed from the
     * repository's five line lists after its filter call returns.
     */
    fun filterMetroData(): Job = viewModelScope.launch {
            repository.filterMetroData(_inputTextSource.value, _inputTextDestination.value)
            _isEmpty.value = repository.filteredFirstLineData.value.isEmpty()
                    && repository.filteredSecondLineData.value.isEmpty()
                    && repository.filteredThirdLineData.value.isEmpty()
                    && repository.filteredFourthLineData.value.isEmpty()
                    && repository.filteredFifthLineData.value.isEmpty()
    }

     /**
      * The insert runs on the scope's dispatcher with no switch to IO.
      */
     fun insertRecentSearch(search: RecentMetroSearch): Job = viewModelScope.launch {
            repository.insertRecentSearch(search)
    }

    /**
     * A synchronous delegate, so the accepted time format is whatever the repository parses.
     */
    fun timeDifference(initialTime: String, finalTime: String): Duration {
        return repository.timeDifference(initialTime, finalTime)
    }
}
