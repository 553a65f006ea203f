/*
 * Applies the wrapped function to the captured item at an index; out-of-range indices throw.
 */
package com.dalrinia.haryanaroadways.screens

class ItemKeyLambda(
        private val originalLambda: (Any?) -> Any?,
        private val capturedItems: List<Any?>
    ) : (Int) -> Any? {
        override fun invoke(index: Int): Any? {
            return originalLambda(capturedItems[index])
        }
    }
