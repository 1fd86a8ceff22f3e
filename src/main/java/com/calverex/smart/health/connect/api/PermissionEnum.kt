/*
 * Lists the health record kinds a permission can cover, each with a record-type name in records
 * and a desc string, which is empty for every constant here.
 */
package com.calverex.smart.health.connect.api

import androidx.annotation.Keep

/**
 * Keep stops the shrinker from removing or renaming the enum, so its constant names stay usable at
 * runtime.
 */
@Keep
enum class PermissionEnum(val records: String, val desc: String) {
    BASE_METABOLIC_RATE("BasalMetabolicRate", ""),
    BLOOD_PRESSURE("BloodPressure", ""),
    BODY_FAT("BodyFat", ""),
    BODY_TEMPERATURE("BodyTemperature", ""),
    BODY_WATER_MASS("BodyWaterMass", ""),
    BONE_MASS("BoneMass", ""),
    /**
     * The records value differs from the constant name, so lookups must compare against the
     * string, not the name.
     */
    HEART_RATE("HeartRateSeries", ""),
    HEIGHT("Height", ""),
    LEAN_BODY_MASS("LeanBodyMass", ""),
    OXYGEN_SATURATION("OxygenSaturation", ""),
    TOTAL_CALORIES_BURNED("TotalCaloriesBurned", ""),
    WEIGHT("Weight", ""),
    STEPS("Steps", ""),
    DISTANCE("Distance", ""),
    SLEEP_SESSION("SleepSession", ""),

    SEXUAL_ACTIVITY("SexualActivity", ""),
    EXERCISE_SESSION("ExerciseSession", "");
}
