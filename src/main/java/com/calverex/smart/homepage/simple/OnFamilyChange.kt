/*
 * Told when the current family's id changes (SimpleFamilyIdLogic).
 */
package com.calverex.smart.homepage.simple

interface OnFamilyChange {

    fun onFamilyChange(familyId: Long)
}
