/*
 * Content-type function that ignores its item and always returns null.
 */
package com.dalrinia.haryanaroadways.screens

internal object NullContentType : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
