/*
 * Drives the playback speed choice on the video screen through two surfaces: a panel of tappable
 * labels in the activity layout that slides in and out, and a speed dialog that is built on first
 * use. Both routes end in onSheetItemClick, which records the chosen label and passes the outer
 * callback a numeric code instead of the label. The selected label is shared state:
 * showSpeedDialog sets it from a code, a pick updates it, and showSpeedView uses it to highlight
 * the matching label. The panel container must exist in the activity's layout before construction.
 */
package com.calverex.smart.ipc.messagecenter.activity.assist

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.camera.uiview.dialog.CloudPlaybackSpeedDialog
import com.calverex.smart.camera.utils.RXClickUtils
import com.calverex.smart.ipc.camera.ui.R

class CameraVideoSpeedAssist(context: Activity, callback: CloudPlaybackSpeedDialog.OnSheetItemClickListener?) :
    CloudPlaybackSpeedDialog.OnSheetItemClickListener {
    private var mContext: Activity
    private var mSpeedChooseView: LinearLayout? = null
    private val mSpeed1 = "1 X"
    private val mSpeed2 = "2 X"
    private val mSpeed4 = "4 X"
    private var mSelectedSpeed = ""
    private val mSpeedData: ArrayList<String> = ArrayList<String>()
    private var mSpeedDialog: CloudPlaybackSpeedDialog? = null
    private var mSpeedClickCallback: CloudPlaybackSpeedDialog.OnSheetItemClickListener? = null
    private val mItems = arrayListOf<TextView>()
    /**
     * Set while a slide animation runs; playAni skips any new animation until the running one
     * ends, so a second tap during a slide is ignored.
     */
    private var isAnimation = false

    init {
        this.mContext = context
        this.mSpeedClickCallback = callback
        mSpeedData.add(mSpeed1)
        mSpeedData.add(mSpeed2)
        mSpeedData.add(mSpeed4)
        // The labels are added into this container straight away, so construction throws if the
        // layout has no such view.
        this.mSpeedChooseView = mContext.findViewById(R.id.ll_video_msg_view_speed_container)
        init()
    }

    private fun createView(parent: LinearLayout, name: String, isSelect: Boolean) {
        val v = TextView(mContext)
        v.text = name
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(mContext.resources.getDimension(R.dimen.thing_dp_4).toInt(), mContext.resources.getDimension(R.dimen.thing_dp_4).toInt(),
            mContext.resources.getDimension(R.dimen.thing_dp_4).toInt(), mContext.resources.getDimension(R.dimen.thing_dp_4).toInt())
        v.layoutParams = layoutParams
        v.setPadding(mContext.resources.getDimension(R.dimen.thing_dp_15).toInt(), mContext.resources.getDimension(R.dimen.thing_dp_5).toInt(),
            mContext.resources.getDimension(R.dimen.thing_dp_15).toInt(), mContext.resources.getDimension(R.dimen.thing_dp_5).toInt())
        v.setTextColor(Color.parseColor("#E5FFFFFF"))
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.thing_sp_16))
        v.gravity = Gravity.CENTER
        // Finds the tapped label by identity among the created views, falls back to the 1 X label,
        // then reports the label and slides the panel out.
        RXClickUtils.clickView(v) {
            var speed = mSpeed1
            for (t in mItems){
                if (t === it){
                    speed = t.text.toString()
                }
            }
            onSheetItemClick(speed)
            hideSpeedView()
        }
        parent.addView(v)
        mItems.add(v)
    }

    private fun init() {
        for (data in mSpeedData) {
            createView(mSpeedChooseView!!, data, false);
        }
    }

    private fun playAni(view: View?, anim: Int, visibility: Int) {
        val animation = AnimationUtils.loadAnimation(mContext, anim)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                view!!.visibility = visibility
                isAnimation = false
            }

            override fun onAnimationStart(animation: Animation?) {
                isAnimation = true
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        // Visibility changes only when the animation ends, so a skipped animation leaves the
        // panel's visibility as it was.
        if (!isAnimation && view != null) view.startAnimation(animation)
    }

    fun dismissSpeedDialog() {
        mSpeedDialog?.dismiss()
    }

    /**
     * 返回选中的倍速文本
     */
    fun getSelectSpeedTxt(): String {
        // Strips the trailing unit, so "2 X" gives "2"; before any choice the label is empty and
        // an empty string is returned.
        if (mSelectedSpeed.endsWith(" X")) {
            return mSelectedSpeed.substring(0, mSelectedSpeed.length - 2)
        }
        return mSelectedSpeed
    }

    /**
     * 隐藏倍速选择区域
     */
    fun hideSpeedView() {
        if (!isShowSpeedView()) {
            return
        }
        playAni(mSpeedChooseView, R.anim.camera_push_right_out, View.GONE)
    }

    /**
     * 是否展示了倍速选择View
     */
    fun isShowSpeedView(): Boolean {
        return mSpeedChooseView!!.visibility == View.VISIBLE
    }

    fun isSpeedDialogShow(): Boolean {
        return mSpeedDialog?.isShow ?: false
    }

    /**
     * Translates a label into the code the outer callback expects: "1 X" gives 1, "2 X" gives 3,
     * "4 X" gives 7, and any other label gives 1; a null name is ignored.
     */
    override fun onSheetItemClick(name: String?) {
         if (name != null){
             mSelectedSpeed = name
             var selectedValue = 1
             if (name == mSpeed1){
                 selectedValue = 1
             } else if (name == mSpeed2){
                 selectedValue = 3
             } else if (name == mSpeed4){
                 selectedValue = 7
             }
             mSpeedClickCallback?.onSheetItemClick(selectedValue.toString())
         }

    }

    fun showSpeedDialog(speedSize: Int) {
        // The dialog is built once, with this assist as its item listener, and then reused, so
        // later calls only refresh the preselected label.
        if (mSpeedDialog == null) {
            mSpeedDialog = CloudPlaybackSpeedDialog(mContext)
            mSpeedDialog!!.setData(mSpeedData)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setItemClickListener(this)
        }
        // Reverses the mapping in onSheetItemClick: code 3 selects "2 X", and an unknown code
        // falls back to "1 X".
        mSelectedSpeed = when (speedSize) {
            1 -> mSpeed1
            3 -> mSpeed2
            7 -> mSpeed4
            else -> mSpeed1
        }
        mSpeedDialog!!.setLastMultiple(mSelectedSpeed)
        mSpeedDialog!!.show()
    }

    /**
     * 显示倍速选择页面
     */
    fun showSpeedView() {
        // Paints the label that equals the current selection orange and the rest white, then
        // slides the panel in.
        for (item in mItems){
            if (TextUtils.equals(item.text.toString(), mSelectedSpeed)){
                item.setTextColor(Color.parseColor("#FF592A"))
            } else {
                item.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }
        playAni(mSpeedChooseView, R.anim.camera_push_right_in, View.VISIBLE)
    }

}
