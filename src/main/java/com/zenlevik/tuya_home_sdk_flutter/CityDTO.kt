package com.zenlevik.tuya_home_sdk_flutter

/**
 * Data transfer object describing a city.
 */
data class CityDTO @JvmOverloads constructor(
    val cityId: Long = 0,
    val city: String = "",
    val area: String? = null,
    val pinyin: String? = null,
    val province: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
