/*
 * Holds parsed app data in a process-wide singleton. Each of the four loaders opens one bundled
 * JSON asset, reads it into a byte buffer, decodes it as UTF-8 and parses it with a new Gson
 * instance into the matching model type. The results go into public mutable fields that stay empty
 * (or null, for the metro data) until their loader runs, so callers must call the loader with a
 * Context before reading. The loaders are independent and may run in any order, and each call
 * replaces its field wholesale.
 */
package com.dalrinia.haryanaroadways.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.dalrinia.haryanaroadways.model.Intersection
import com.dalrinia.haryanaroadways.model.Location
import com.dalrinia.haryanaroadways.model.MetroItem
import com.dalrinia.haryanaroadways.model.RoutesItem
import com.google.gson.Gson
import java.io.InputStream

object DataManager {
    var data: Array<RoutesItem> = emptyArray()
    /**
     * Stays null until loadMetroJsonData succeeds, so readers must handle the null case.
     */
    var metroData: MetroItem? = null
    var locationData: Array<Location> = arrayOf()
    var intersectionsData: Array<Intersection> = arrayOf()
    /**
     * This is Compose state, and it is set to true only after the bus array has been assigned.
     */
    private val isDataLoaded: MutableState<Boolean> = mutableStateOf(false)
    private val isMetroDataLoaded: MutableState<Boolean> = mutableStateOf(false)

    fun loadJsonData(context: Context) {
        val inputStream: InputStream = context.assets.open("busData.json")
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        val jsonString = String(buffer, Charsets.UTF_8)
        val gson = Gson()
        // If Gson throws on malformed JSON, the assignment and the flag update are both skipped,
        // so earlier data stays in place.
        data = gson.fromJson(jsonString, Array<RoutesItem>::class.java)
        isDataLoaded.value = true
    }

    fun loadMetroJsonData(context: Context) {
        val inputStream: InputStream = context.assets.open("metroData.json")
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        val jsonString = String(buffer, Charsets.UTF_8)
        val gson = Gson()
        metroData = gson.fromJson(jsonString, MetroItem::class.java)
        isMetroDataLoaded.value = true
    }

    fun loadLocationsData(context: Context) {
        val inputStream: InputStream = context.assets.open("locations.json")
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        val jsonString = String(buffer, Charsets.UTF_8)
        val gson = Gson()
        // Locations and intersections have no loaded flag, so an empty array is the only sign that
        // they have not been loaded.
        locationData = gson.fromJson(jsonString, Array<Location>::class.java)
    }
    fun loadIntersectionData(context: Context) {
        val inputStream: InputStream = context.assets.open("intersections.json")
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        val jsonString = String(buffer, Charsets.UTF_8)
        val gson = Gson()
        intersectionsData = gson.fromJson(jsonString, Array<Intersection>::class.java)
    }

}
