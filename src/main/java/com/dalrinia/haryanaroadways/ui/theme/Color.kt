package com.dalrinia.haryanaroadways.ui.theme

import androidx.compose.ui.graphics.Color

val redLine = Color(0xFFD32F2F)
val greyLine = Color(0xFF8A8D93)
val onSurfaceLight = Color(0xFF9E9E9E)

// Explore tray buttons; their text is black, so these stay light.
val lightRed = Color(0xFFFFCDD2)
val lightBlue = Color(0xFFBBDEFB)
val lightGreen = Color(0xFFC8E6C9)
val lightPurple = Color(0xFFE1BEE7)
val WhatsappGreen = Color(0xFF25D366)
