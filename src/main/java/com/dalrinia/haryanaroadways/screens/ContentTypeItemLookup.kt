package com.dalrinia.haryanaroadways.screens

// Maps a list index to the content type of the item at that index.
internal class ContentTypeItemLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    /**
     * May return null; an index outside the items list throws.
     */
    override operator fun invoke(index: Int) = contentType(items[index])
}
