/*
 * Reads this app's own package info and returns its version name as text.
 */
package com.dalrinia.haryanaroadways.components

import android.content.Context

fun appVersion(context: Context): String {
    val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    return pInfo.versionName.toString()

}
