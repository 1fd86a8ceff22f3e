/*
 * Maps a weather drawable name to its resource id, falling back to a default picture for unknown
 * names. The map is filled once, when the object is first used, with six weather kinds (cloud,
 * fog, none, rainy, snow, sunny). Each kind has the suffixes s1, s3 and s4, giving 18 entries.
 * Names must match exactly, since lookup is a plain HashMap get with no trimming or case folding.
 */
package com.calverex.smart.uibizcomponents.home.weather

import com.calverex.smart.native_uibizcomponents.R

import java.util.HashMap

object WeatherComfortableResourceUtil {

    /**
     * Keys are identical to their drawable names, so a key maps to the drawable of the same name.
     */
    private val resourceMap = HashMap<String, Int>().apply {
        put("thing_ui_biz_weather_cloud_s1", R.drawable.thing_ui_biz_weather_cloud_s1)
        put("thing_ui_biz_weather_cloud_s3", R.drawable.thing_ui_biz_weather_cloud_s3)
        put("thing_ui_biz_weather_cloud_s4", R.drawable.thing_ui_biz_weather_cloud_s4)
        put("thing_ui_biz_weather_fog_s1", R.drawable.thing_ui_biz_weather_fog_s1)
        put("thing_ui_biz_weather_fog_s3", R.drawable.thing_ui_biz_weather_fog_s3)
        put("thing_ui_biz_weather_fog_s4", R.drawable.thing_ui_biz_weather_fog_s4)
        put("thing_ui_biz_weather_none_s1", R.drawable.thing_ui_biz_weather_none_s1)
        put("thing_ui_biz_weather_none_s3", R.drawable.thing_ui_biz_weather_none_s3)
        put("thing_ui_biz_weather_none_s4", R.drawable.thing_ui_biz_weather_none_s4)
        put("thing_ui_biz_weather_rainy_s1", R.drawable.thing_ui_biz_weather_rainy_s1)
        put("thing_ui_biz_weather_rainy_s3", R.drawable.thing_ui_biz_weather_rainy_s3)
        put("thing_ui_biz_weather_rainy_s4", R.drawable.thing_ui_biz_weather_rainy_s4)
        put("thing_ui_biz_weather_snow_s1", R.drawable.thing_ui_biz_weather_snow_s1)
        put("thing_ui_biz_weather_snow_s3", R.drawable.thing_ui_biz_weather_snow_s3)
        put("thing_ui_biz_weather_snow_s4", R.drawable.thing_ui_biz_weather_snow_s4)
        put("thing_ui_biz_weather_sunny_s1", R.drawable.thing_ui_biz_weather_sunny_s1)
        put("thing_ui_biz_weather_sunny_s3", R.drawable.thing_ui_biz_weather_sunny_s3)
        put("thing_ui_biz_weather_sunny_s4", R.drawable.thing_ui_biz_weather_sunny_s4)
    }

    fun getResourceId(key: String): Int {
        val resourceId = resourceMap[key]
        // For example, "thing_ui_biz_weather_rainy_s3" returns its own drawable.
        // "thing_ui_biz_weather_rainy_s2" has no entry, because only s1, s3 and s4 are listed, so
        // it falls back to none_s3.
        return if (resourceId == null) R.drawable.thing_ui_biz_weather_none_s3 else resourceId
    }

}
