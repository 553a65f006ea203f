/*
 * Applies the wrapped function to the captured list item at each requested index.
 */
package com.dalrinia.haryanaroadways.screens

class LocationContentTypeLambda(
    private val originalLambda: (Any?) -> Any?,
    private val capturedItems: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return originalLambda(capturedItems[index])
    }
}
