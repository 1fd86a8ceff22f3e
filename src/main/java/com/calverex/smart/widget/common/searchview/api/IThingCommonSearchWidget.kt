/*
 * The UI kit's search widget (BaseThingCommonSearchWidget): its search listener, input hint, input
 * limit and the text typed. Written from the widget's base.
 */
package com.calverex.smart.widget.common.searchview.api

interface IThingCommonSearchWidget {
    fun setOnSearchListener(listener: OnSearchListener?)

    fun setSearchInputHint(hint: String?)

    fun setSearchInputMaxCount(max: Int)

    fun getInputText(): String?
}
