/*
 * Read-only home data shared across modules, each value exposed as a LiveData holder.
 */
package com.calverex.smart.homepage.api

import androidx.lifecycle.LiveData

/**
 * Home data droplet
 * Contains all public data used by home-related modules
 */
interface IHomeDataApi {

    /**
     * Shows whether family data has been fetched
     */
    fun getFamilyInfoComplete(): LiveData<Boolean>

    /**
     * Family name
     */
    fun getFamilyName(): LiveData<String>

    /**
     * Family avatar
     */
    fun getAvatar(): LiveData<String>

    /**
     * Whether the family selector and the dashboard should be shown.
     */
    fun getShowFamilySelector(): LiveData<Boolean>

    fun getShowDashboard(): LiveData<Boolean>
}
