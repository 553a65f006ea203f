/*
 * Returns the wrapped function's result for the captured item at the given index.
 */
package com.dalrinia.haryanaroadways.screens

class MetroContentTypeLambda(
    private val originalLambda: (Any?) -> Any?,
    private val capturedItems: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return originalLambda(capturedItems[index])
    }
}
