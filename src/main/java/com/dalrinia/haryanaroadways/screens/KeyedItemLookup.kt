package com.dalrinia.haryanaroadways.screens

// Maps a list index to the key of the item at that index.
internal class KeyedItemLookup(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when the index falls outside the items list.
     */
    override operator fun invoke(index: Int) = key.invoke(items[index])
}
