/*
 * Application subclass whose Hilt annotation makes it the root of app-wide dependency injection.
 */
package com.dalrinia.haryanaroadways

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class Application : android.app.Application()
