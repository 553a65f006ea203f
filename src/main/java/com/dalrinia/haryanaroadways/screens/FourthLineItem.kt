package com.dalrinia.haryanaroadways.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dalrinia.haryanaroadways.model.MetroStation

/**
 * Renders the station at a list position; items must cover every position the list asks for.
 */
class FourthLineItem(private val items:  List<MetroStation>,private val filteredFourthLineData: State<List<MetroStation>>)  {
  @Composable
  operator fun invoke(scope: LazyItemScope, position: Int) {
                val item = items[position]
                // lastIndex is the last index of the filtered list: 5 stations give 4, and an
                // empty list gives -1.
                IntermediateStationItems(item, position, filteredFourthLineData.value.size - 1
)
          }
}
