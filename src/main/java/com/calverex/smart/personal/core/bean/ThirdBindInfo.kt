/*
 * A third-party platform the account is bound to. Its fields are read by pages not in the build yet.
 */
package com.calverex.smart.personal.core.bean

class ThirdBindInfo
