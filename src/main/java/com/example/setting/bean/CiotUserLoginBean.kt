/*
 * Holds login credentials and grant type, with client and tenant ids given defaults.
 */
package com.example.setting.bean

data class CiotUserLoginBean(
    val username: String,
    val password: String,
    val grantType: String,
    val clientId: String = "YOUR_CLIENT_ID",
    val tenantId: String = "600800"
){

}
