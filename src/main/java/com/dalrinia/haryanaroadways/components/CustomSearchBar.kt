/*
 * Shows a search field that is always collapsed and never shows a dropdown. The caller owns the
 * query: searchText is shown as given, and edits and clears go back through onQueryChange and
 * onClear. The caller also passes in the FocusRequester, so it decides when the field gets focus.
 * The back arrow at the start of the field calls onNavigation.
 */
package com.dalrinia.haryanaroadways.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp

/**
 * SearchBar is marked experimental in Material 3, so the opt-in is needed for this call to
 * compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomSearchBar(
    searchText: String,
    focusRequester: FocusRequester,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
    onNavigation: () -> Unit
) {
    // With expanded fixed at false, a no-op onExpandedChange and empty content, only the input
    // field ever shows. The arrow is clipped to a 20dp rounded shape before clickable, so its
    // touch ripple stays inside that shape. The background and search bar colors both use the
    // theme background, so the bar blends into the screen.
    SearchBar(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
        inputField = {
            CustomTextField(
                text = searchText,
                onTextChanged = onQueryChange,
                onClear = onClear,
                placeholder = "Search routes",
                focusRequester = focusRequester,
                leadingIcon = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                        modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .clickable(onClick = onNavigation),
                        tint = MaterialTheme.colorScheme.onBackground
                    )
                }
            )
        },
        expanded = false,
        onExpandedChange = {},
        colors = SearchBarDefaults.colors(MaterialTheme.colorScheme.background),
        content = {}
    )
}
