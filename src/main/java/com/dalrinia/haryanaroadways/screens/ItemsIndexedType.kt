/*
 * Returns null for every index, but reading items[index] first throws for an index out of range.
 */
package com.dalrinia.haryanaroadways.screens

import com.dalrinia.haryanaroadways.model.MetroStation

class ItemsIndexedType(private val items:  List<MetroStation>) : (Int) -> Any? {
  override fun invoke(index: Int): Any? { items[index]
                    return null }
}
