/*
 * Checks on the accounts the user types: a mainland mobile number (11 digits from 1[3-9]) or an
 * email address, and the masked form of a mobile number that the code screens show.
 */
package com.example.base.utils

object StringUtil {
    private val PHONE = Regex("^1[3-9]\\d{9}$")
    private val EMAIL = Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")

    @JvmStatic
    fun isPhone(text: String?) = text != null && PHONE.matches(text)

    @JvmStatic
    fun isPhoneNumber(text: String?) = isPhone(text)

    @JvmStatic
    fun isMobile(text: String?) = isPhone(text)

    @JvmStatic
    fun isEmail(text: String?) = text != null && EMAIL.matches(text)

    @JvmStatic
    fun isEmailAddress(text: String?) = isEmail(text)

    @JvmStatic
    fun isNotEmpty(text: CharSequence?) = !text.isNullOrEmpty()

    /** 13812345678 -> 138****5678; anything else stays as it is. */
    @JvmStatic
    fun getFormatMobile(text: String?) = if (isPhone(text)) text!!.replaceRange(3, 7, "****") else text ?: ""
}
