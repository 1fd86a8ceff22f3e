/*
 * Serializable holder for APN company, name, username and password. Each field is an empty string
 * when the no-argument constructor is used, and the four-argument constructor sets all of them.
 */
package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

class ApnInfoActiveBean() : Serializable {
    var apnCompany: String = ""
    var apnName: String = ""
    var apnUsername: String = ""
    var apnPwd: String = ""

    constructor(
        apnCompany: String,
        apnName: String,
        apnUsername: String,
        apnPwd: String
    ) : this() {
        this.apnName = apnName
        this.apnCompany = apnCompany
        this.apnUsername = apnUsername
        this.apnPwd = apnPwd
    }
}
