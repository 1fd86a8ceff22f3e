/*
 * The app's newest version information, as the cloud answers it (AppVersionBusiness).
 */
package com.calverex.smart.personal.about.model

class VersionConfig
