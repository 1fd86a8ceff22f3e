/*
 * The signed-in user's region: the dial code of the account and the names of its countries.
 */
package com.calverex.smart.personal_menu_config_api.bean

data class RegionBean(val code: String, val name: String)
