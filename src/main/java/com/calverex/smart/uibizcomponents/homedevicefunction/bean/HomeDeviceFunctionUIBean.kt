/*
 * Holds the displayed values of one device function item and mirrors each change onto the views
 * from its describer. Every setter stores the value and then writes it to the matching view, while
 * the getters return only the stored copies and never read the views back. Icon, name and status
 * views may be null, in which case only the stored value changes; the root view from getSelf is
 * written on every description change.
 */
package com.calverex.smart.uibizcomponents.homedevicefunction.bean

import android.graphics.Typeface
import android.text.Html
import com.calverex.smart.uibizcomponents.homedevicefunction.api.IDeviceFunctionDescriber
import com.calverex.smart.uibizcomponents.homedevicefunction.api.IThingHomeDeviceFunction

class HomeDeviceFunctionUIBean(var describer: IDeviceFunctionDescriber) : IThingHomeDeviceFunction {
    private var functionIcon: CharSequence? = ""
    private var functionIconColor: Int = 0
    private var functionName: CharSequence? = ""
    private var functionNameColor: Int = 0
    private var functionStatus: CharSequence? = ""
    private var functionStatusColor: Int = 0
    private var description: String = ""

    private var functionTypeface : Typeface? = null

    override fun getDescription(): String {
        return description
    }

    override fun getFunctionIcon(): CharSequence? {
        return functionIcon
    }

    override fun getFunctionIconColor(): Int {
        return functionIconColor
    }

    override fun getFunctionName(): CharSequence? {
        return functionName
    }

    override fun getFunctionNameColor(): Int {
        return functionNameColor
    }

    override fun getFunctionStatus(): CharSequence? {
        return functionStatus
    }

    override fun getFunctionStatusColor(): Int {
        return functionStatusColor
    }

    override fun getFunctionTypeface(): Typeface? {
        return functionTypeface;
    }

    override fun setDescription(value: String) {
        description = value
        // The description is not shown as text; it becomes the accessibility content description
        // of the item's root view.
        describer.getSelf().contentDescription = description
    }

    override fun setFunctionIcon(value: CharSequence?) {
        functionIcon = value
        // The icon is parsed as HTML, so markup or character entities in the value render as their
        // characters rather than as literal text.
        describer.getIconView()?.text = Html.fromHtml(value?.toString() ?: "")
    }

    override fun setFunctionIconColor(value: Int) {
        functionIconColor = value
        describer.getIconView()?.setTextColor(value)
    }

    override fun setFunctionName(value: CharSequence?) {
        functionName = value
        describer.getTitleView()?.text = value
    }

    override fun setFunctionNameColor(value: Int) {
        functionNameColor = value
        describer.getTitleView()?.setTextColor(value)
    }

    override fun setFunctionStatus(value: CharSequence?) {
        functionStatus = value
        describer.getStatusView()?.text = value
    }

    override fun setFunctionStatusColor(value: Int) {
        functionStatusColor = value
        describer.getStatusView()?.setTextColor(value)
    }

    override fun setFunctionTypeface(value: Typeface?) {
        functionTypeface = value;
        // The typeface goes only to the icon view, not to the name or status views.
        describer.getIconView()?.setTypeface(value);
    }


}
