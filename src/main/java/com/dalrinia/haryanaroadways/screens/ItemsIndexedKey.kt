/*
 * Wraps an (index, station) key function as an index-only function that looks each station up in
 * items.
 */
package com.dalrinia.haryanaroadways.screens

import com.dalrinia.haryanaroadways.model.MetroStation

class ItemsIndexedKey(private val key: (index: Int, item: MetroStation) -> Any,
                       private val items:  List<MetroStation>,) : (Int) -> Any {
  override fun invoke(index: Int) = key(index, items[index])
  }
