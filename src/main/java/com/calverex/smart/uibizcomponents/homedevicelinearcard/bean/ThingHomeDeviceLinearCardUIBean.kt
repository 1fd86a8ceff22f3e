/*
 * The linear device card's UI bean: the device card's, and it also puts the function list, the
 * function text and the recommended scene, which only this card has, on the card's views.
 */
package com.calverex.smart.uibizcomponents.homedevicelinearcard.bean

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uibizcomponents.home.devicecard.bean.ThingHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.homedevicefunction.adapter.HomeDeviceFuncAdapter
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicelinearcard.ILargeDeviceCardDescriber

/**
 * Keeps its own describer reference typed as the large card's, so it reaches views the base
 * describer type lacks. Each override calls super first, then mirrors the value onto this card's
 * view, skipping that step when the layout has no such view.
 */
class ThingHomeDeviceLinearCardUIBean(private val describer: ILargeDeviceCardDescriber) :
    ThingHomeDeviceCardUIBean(describer) {

    override fun setDevFunctionRecyclerViewVisible(value: Int) {
        super.setDevFunctionRecyclerViewVisible(value)
        // The value is an Android visibility constant such as View.VISIBLE or View.GONE, applied
        // as given.
        describer.getDevFuncRecyclerView()?.visibility = value
    }

    /**
     * The first call finds no adapter and installs a horizontal LinearLayoutManager and a
     * HomeDeviceFuncAdapter. Later calls reuse them, refreshing the click listener and typeface
     * from the bean each time, so values changed since the last call are picked up.
     */
    override fun setDevFunctionRecyclerViewData(devFunctionRecyclerViewData: List<HomeDeviceFunctionDataBean>?) {
        super.setDevFunctionRecyclerViewData(devFunctionRecyclerViewData)
        // With no function list in the layout, the data is only stored by super.
        val list: RecyclerView = describer.getDevFuncRecyclerView() ?: return
        if (list.adapter == null) {
            list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
            list.adapter = HomeDeviceFuncAdapter(list.context)
        }
        (list.adapter as HomeDeviceFuncAdapter).apply {
            setItemClickListener(getDeviceFunctionItemClickListener())
            setTypeface(getDeviceFunctionItemTypeface())
            // The adapter gets a new mutable copy of the list, so later changes to the caller's
            // list do not reach it; null stays null.
            updateData(devFunctionRecyclerViewData?.toMutableList())
        }
    }

    override fun setDevFunctionTextViewVisible(value: Int) {
        super.setDevFunctionTextViewVisible(value)
        // Hides or shows the function text view the same way the list is handled above.
        describer.getDevFuncTextView()?.visibility = value
    }

    override fun setDevFunctionTextViewText(devFunctionTextViewText: CharSequence?) {
        super.setDevFunctionTextViewText(devFunctionTextViewText)
        describer.getDevFuncTextView()?.text = devFunctionTextViewText
    }

    override fun setDevFunctionTextViewClickListener(devFunctionTextViewClickListener: View.OnClickListener?) {
        super.setDevFunctionTextViewClickListener(devFunctionTextViewClickListener)
        // A null listener clears the text view's click handler.
        describer.getDevFuncTextView()?.setOnClickListener(devFunctionTextViewClickListener)
    }

    override fun setRecommendSceneViewVisible(recommendSceneViewVisible: Int) {
        super.setRecommendSceneViewVisible(recommendSceneViewVisible)
        // Only the recommended-scene view's visibility changes; its content is not set by this
        // bean.
        describer.getRecommendView()?.visibility = recommendSceneViewVisible
    }

    override fun setRecommendViewClickListener(recommendViewClickListener: View.OnClickListener?) {
        super.setRecommendViewClickListener(recommendViewClickListener)
        describer.getRecommendView()?.setOnClickListener(recommendViewClickListener)
    }
}
