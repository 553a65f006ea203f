/*
 * Single shared function returning null for every item it receives.
 */
package com.dalrinia.haryanaroadways.screens

object NullMetroKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
