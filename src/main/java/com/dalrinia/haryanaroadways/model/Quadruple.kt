package com.dalrinia.haryanaroadways.model

/**
 * Four values carried together, as the view models combine their four input flows.
 */
data class Quadruple<A, B, C, D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
