/*
 * A bottom-sheet dialog where the user chooses between sharing forever and sharing until a picked
 * date, then passes that choice to the hosting page's presenter. onCreateView seeds the
 * checkboxes, the date label and the DatePicker from the presenter's current state. The two row
 * listeners switch modes through set4EverChecked, which keeps the two checkboxes opposite and
 * hides the picker in forever mode. The finish button reads the checkbox and the picker back and
 * calls editShareDate with a 1-based month. onStart sizes the window for tablets or phones.
 */
package com.calverex.smart.sharedevice.ui.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calverex.smart.android.common.cdmwifi.NumberPickerCompat
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.presenter.DevShareDetailPresenter
import com.calverex.smart.sharedevice.ui.DevShareDetailActivity
import com.calverex.smart.sharedevice.utils.TimeUtil
import com.calverex.smart.uispecs.component.CheckBoxWithAnim
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.stencil.utils.PadUtil

/**
 * 分享时间弹框
 */
@SuppressLint("ThingCheckDestroy")
class ShareValidationDialog : DialogFragment() {
    // Read from the hosting page, so a dialog the system restores uses that page's presenter.
    private val presenter: DevShareDetailPresenter
        get() = (requireActivity() as DevShareDetailActivity).mPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.calverex.smart.uispecs.R.style.FamilyDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val contentView =
            inflater.inflate(R.layout.sharedevice_layout_dev_share_detail, container, false)
        val shareForever = presenter.isShareForever
        set4EverChecked(contentView, shareForever)
        val tv = contentView.findViewById<TextView>(R.id.tv_valid_date)
        // validTime is only parsed when sharing is not forever; in forever mode each field comes
        // from TimeUtil instead.
        val validTime = if (shareForever) "" else presenter.validTime
        // The year is read from characters 0–3, the month from 5–6 and the day from 8–9, so "03"
        // at positions 5–6 gives month 3. A string shorter than ten characters throws here.
        val currentYear = if (shareForever) TimeUtil.getCurrentYear() else validTime.substring(
            0, 4
        ).toInt()
        val currentMonth = if (shareForever) TimeUtil.getCurrentMonth() else validTime.substring(
            5, 7
        ).toInt()
        val currentDay =
            if (shareForever) TimeUtil.getCurrentDay() else validTime.substring(8, 10).toInt()
        // Numbers are not zero-padded, so month 3 shows as 3, not 03.
        tv?.text = "$currentYear.$currentMonth.$currentDay"
        contentView.findViewById<DatePicker>(R.id.datePicker)?.let {
            // DatePicker months are 0-based, so 1 is subtracted here and added back in the
            // listener and on finish.
            it.init(currentYear, currentMonth - 1, currentDay) { _: DatePicker?, year, monthOfYear, dayOfMonth ->
                tv?.text = "$year.${monthOfYear + 1}.$dayOfMonth"
            }
            setDatePickerDividerColor(it)
        }
        // Neither checkbox takes taps, so their state changes only through the row listeners
        // below, which keep them opposite.
        contentView.findViewById<CheckBoxWithAnim>(R.id.cb_valid_forever)?.isClickable = false
        contentView.findViewById<CheckBoxWithAnim>(R.id.cb_valid_date)?.isClickable = false
        contentView.findViewById<View>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
        contentView.findViewById<View>(R.id.tv_finish)?.setOnClickListener {
            val datePicker = dialog!!.window!!.findViewById<DatePicker>(R.id.datePicker)!!
            // The picked date is sent even when forever is checked; the first argument tells the
            // presenter which mode applies.
            presenter.editShareDate(
                dialog!!.window!!.findViewById<CheckBoxWithAnim>(R.id.cb_valid_forever)!!.isChecked,
                datePicker.year,
                datePicker.month + 1,
                datePicker.dayOfMonth
            )
        }
        contentView.findViewById<View>(R.id.ll_valid_forever)?.setOnClickListener { set4EverChecked(true) }
        contentView.findViewById<View>(R.id.rl_valid_date)?.setOnClickListener { set4EverChecked(false) }
        contentView.findViewById<View>(R.id.ll_sheet)
            ?.setBackgroundResource(com.calverex.smart.uispecs.R.drawable.uispecs_bg_dialog)
        return contentView
    }

    /**
     * 修改daypicker分隔线颜色
     *
     * @param picker
     */
    private fun setDatePickerDividerColor(picker: DatePicker) {
        // This relies on the spinner layout of DatePicker: a LinearLayout whose first child holds
        // one NumberPicker per field. A different layout makes these casts throw.
        val group = picker.getChildAt(0) as LinearLayout
        val mSpinners = group.getChildAt(0) as LinearLayout
        for (j in 0 until mSpinners.childCount) {
            val npv = mSpinners.getChildAt(j) as NumberPicker
            // NumberPicker's text size and text colour setters only exist from API 29, so older
            // versions keep the default styling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android Q
                npv.textSize = resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_24)
                npv.setTextColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b6_n1))
                NumberPickerCompat.applyDividerColor(npv)
            }
        }
    }

    /**
     * Uses the fragment's view, which is null before onCreateView, so the call then does nothing.
     */
    private fun set4EverChecked(shareForever: Boolean) {
        this.set4EverChecked(view, shareForever)
    }

    private fun set4EverChecked(view: View?, shareForever: Boolean) {
        view?.findViewById<CheckBoxWithAnim>(R.id.cb_valid_forever)?.isChecked = shareForever
        view?.findViewById<CheckBoxWithAnim>(R.id.cb_valid_date)?.isChecked = !shareForever
        // INVISIBLE rather than GONE keeps the picker's space, so the sheet keeps its height when
        // switching modes.
        view?.findViewById<View>(R.id.rl_date_pick)?.visibility =
            if (shareForever) View.INVISIBLE else View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_valid_date)?.visibility =
            if (shareForever) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Window attributes are set here because the dialog window exists by the time the dialog
     * starts.
     */
    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.run {
                setWindowAnimations(com.calverex.smart.uispecs.R.style.dialogBottomAnimation)
                if (PadUtil.isPad()) {
                    val layoutParams: WindowManager.LayoutParams = attributes
                    val padPopupSizeSpec = PadUtil.getPadPopupSizeSpec(context)
                    //宽度
                    layoutParams.width = padPopupSizeSpec[0]
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.gravity = Gravity.BOTTOM
                    //距离底部的距离
                    layoutParams.y =
                        resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p3)
                    attributes = layoutParams
                } else {
                    // On phones the window fills the width and takes the full screen height.
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenHeight(context))
                }
            }
        }

    }
}
