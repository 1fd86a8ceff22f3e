/*
 * Holds a card's code value, detail value and icon string, all passed up to
 * MiniProgramMediumDataBean. The diff and equality overrides only delegate to that class, so
 * change detection follows its rules. toString prints the three fields.
 */
package com.calverex.smart.camera

import com.calverex.smart.home.adv.api.bean.MiniProgramMediumDataBean

data class PrivacyShieldingCardData(
    private val codeValue: String?,
    private val detailValue: String?,
    private val icon: String?
) : MiniProgramMediumDataBean(codeValue, detailValue, icon) {
    override fun diff(other: Any?): Any? {
        return super.diff(other)
    }

    override fun hasSameContent(other: Any?): Boolean {
        return super.hasSameContent(other)
    }

    override fun isSameObject(other: Any?): Boolean {
        return super.isSameObject(other)
    }

    override fun toString(): String {
        return "PrivacyShieldingCardData(codeValue=$codeValue, detailValue=$detailValue, icon=$icon)"
    }
}
