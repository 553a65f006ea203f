package com.dalrinia.haryanaroadways.ui.theme

import androidx.compose.ui.graphics.Color

// Delhi metro line colours, as findMetroColor names them.
val BlueLine = Color(0xFF1E5BC6)
val MagentaLine = Color(0xFFB0126F)
val RedLine = Color(0xFFE02020)
val VioletLine = Color(0xFF7B3FA0)
val GreenLine = Color(0xFF2E9E44)
val RapidMetro = Color(0xFF1FA0C8)
val GreyLine = Color(0xFF9E9E9E)
val YellowLine = Color(0xFFF2C500)
val PinkLine = Color(0xFFF06AA6)
val AquaLine = Color(0xFF2FC4C4)
val AirportExpressLine = Color(0xFFF58220)
