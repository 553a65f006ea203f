/*
 * Stateless singleton function that ignores its argument and returns null.
 */
package com.dalrinia.haryanaroadways.screens

object NullLocationKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
