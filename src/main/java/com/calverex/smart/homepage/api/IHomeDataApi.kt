/*
 * Read-only home data shared across modules, each value exposed as an x_2 holder.
 */
package com.calverex.smart.homepage.api

import androidx.lifecycle.x_2

/**
 * Home data droplet
 * Contains all public data used by home-related modules
 */
interface IHomeDataApi {

    /**
     * Shows whether family data has been fetched
     */
    fun getFamilyInfoComplete(): x_2<Boolean>

    /**
     * Family name
     */
    fun getFamilyName(): x_2<String>

    /**
     * Family avatar
     */
    fun getAvatar(): x_2<String>

    /**
     * Whether the family selector and the dashboard should be shown.
     */
    fun getShowFamilySelector(): x_2<Boolean>

    fun getShowDashboard(): x_2<Boolean>
}
