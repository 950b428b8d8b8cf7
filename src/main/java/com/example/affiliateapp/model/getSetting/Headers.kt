/*
 * Immutable data holder bundling headers, two untyped lazy fields and normalized names.
 */
package com.example.affiliateapp.model.getSetting

data class Headers(
    val headers: HeadersX,
    val lazyInit: Any?,
    val lazyUpdate: Any?,
    val normalizedNames: NormalizedNames
)
