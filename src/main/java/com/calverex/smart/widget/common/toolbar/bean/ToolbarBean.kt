/*
 * Describes one toolbar option: its action type, its icon resource id or text, its text type and
 * its click handler. Each constructor sets the action type and the listener plus either a resId or
 * a text, and leaves the other null, so callers check getResId or getText for null to see which
 * form was given.
 */
package com.calverex.smart.widget.common.toolbar.bean

import android.view.View

/**
 * desc   : 用来设置Toolbar选项的样式，包括操作类型，icon，点击事件
 *
 *
 */
open class ToolbarBean {

    /**
     * 设置该选项对应的操作类型，用于加相应的样式
     */
    private var actionType: ToolbarActionType = ToolbarActionType.Icon

    fun getActionType(): ToolbarActionType {
        return actionType
    }

    fun setActionType(actionType: ToolbarActionType) {
        this.actionType = actionType
    }

    /**
     * Icon的id
     */
    private var resId: Int? = null

    /**
     * Null when the option was built through a text constructor.
     */
    fun getResId(): Int? {
        return resId
    }

    fun setResId(resId: Int?) {
        this.resId = resId
    }

    /**
     * 该选项的点击事件
     */
    private lateinit var clickListener: View.OnClickListener

    /**
     * Every constructor sets the listener, so this read does not hit an uninitialized lateinit.
     */
    fun getClickListener(): View.OnClickListener {
        return clickListener
    }

    fun setClickListener(clickListener: View.OnClickListener) {
        this.clickListener = clickListener
    }

    /**
     * 若该选项不使用Icon而用text实现，需要设置此字段
     */
    private var text: String? = null

    /**
     * Null when the option was built through a resource-id constructor.
     */
    fun getText(): String? {
        return text
    }

    fun setText(text: String?) {
        this.text = text
    }

    /**
     * 设置文字type
     */
    private var textType: TextType = TextType.Normal

    fun getTextType(): TextType {
        return textType
    }

    fun setTextType(textType: TextType) {
        this.textType = textType
    }

    /**
     * Icon form with the Normal text type, and text stays null. The actionType is taken as given
     * and not checked against the form.
     */
    constructor(
            actionType: ToolbarActionType,
            resId: Int,
            clickListener: View.OnClickListener
    ) {
        this.actionType = actionType
        this.resId = resId
        this.clickListener = clickListener
        this.textType = TextType.Normal
    }

    /**
     * Icon form with an explicit text type.
     */
    constructor(
            actionType: ToolbarActionType,
            resId: Int,
            textType: TextType,
            clickListener: View.OnClickListener
    ) {
        this.actionType = actionType
        this.resId = resId
        this.textType = textType
        this.clickListener = clickListener
    }

    /**
     * Text form with the Normal text type, and resId stays null.
     */
    constructor(
            actionType: ToolbarActionType,
            text: String,
            clickListener: View.OnClickListener
    ) {
        this.actionType = actionType
        this.text = text
        this.clickListener = clickListener
        this.textType = TextType.Normal
    }

    /**
     * Text form with an explicit text type, and resId stays null.
     */
    constructor(
            actionType: ToolbarActionType,
            text: String,
            textType: TextType,
            clickListener: View.OnClickListener
    ) {
        this.actionType = actionType
        this.text = text
        this.clickListener = clickListener
        this.textType = textType
    }

}
