/*
 * Shows one device's add-flow status as exactly one of several stacked child widgets: an add
 * button, a success check, a fail icon, a strong-bind fail icon, a circular progress ring or a
 * retry label. Callers push a TyDisplayActiveBean through updateDeviceState, which stores it and
 * switches which child is visible. In the processing state a main-thread coroutine advances the
 * ring about once a second, reading and writing the stored bean's process and deviceState on every
 * tick. Clicks on each child and the progress timeout are forwarded to the two listener
 * interfaces.
 */
package com.tuya.smart.activator.search.result.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tuya.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean as TyDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum as TyDeviceStateEnum
import com.tuya.smart.activator.search.result.util.d
import com.tuya.smart.activator.search.result.util.i
import com.tuya.smart.sdk.TuyaSdk
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.theme.ThingTheme as TyTheme
import com.calverex.smart.uispecs.component.circleprogress.CircleProgressView as TyCircleProgressView
import com.calverex.smart.uispecs.component.util.DrawableUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import kotlin.jvm.JvmOverloads

/**
 * 设备状态自定义View，适配未添加，添加中，添加成功，添加失败，设备进度
 *
 */
internal open class TyDeviceStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Child widgets created once in init; updateDeviceState keeps at most one of them visible at a
     * time.
     */
    private val ivAddDevice: ImageView
    private val ivAddDeviceComplete: ImageView
    private val ivAddDeviceFail: ImageView
    private val ivAddDeviceFailByStrongBind: ImageView
    private val circleProgressView: TyCircleProgressView
    private val tvRetry: TextView

    /**
     * Both listeners are optional; every callback goes through a null-checked call, so events are
     * dropped until a listener is set.
     */
    private var deviceStateClickListener: DeviceStateClickListener? = null
    private var deviceTimeOutListener: DeviceTimeOutListener? = null
    /**
     * Mirrors the state of the last bean passed to updateDeviceState; it starts as the add state
     * so init shows the add button.
     */
    private var deviceState: TyDeviceStateEnum = TyDeviceStateEnum.DEVICE_ADD_STATE

    /**
     * Shared with the progress coroutine, which reads deviceState and timeOut and updates process
     * on each tick. Replacing it mid-run makes the job follow the new bean.
     */
    private var itemData: TyDisplayActiveBean? = null
    /**
     * The running progress job, kept so startProcess can skip starting a second one and
     * resetCircleProgress can cancel it.
     */
    private var launch: Job? = null
    /**
     * Read only when the complete state is applied, so changing it has no visible effect until the
     * next updateDeviceState call.
     */
    private var isShowSuccessEditBtn = true

    init {
        // Children are added without layout rules, so they overlap and centering places whichever
        // one is visible in the middle.
        gravity = Gravity.CENTER
        // One 24dp params object is shared by the add, fail, strong-bind and progress views.
        val btnStateLayoutParams: LayoutParams = LayoutParams(dp(24).toInt(), dp(24).toInt())
        ivAddDevice = ImageView(context)
        val addDrawable = ContextCompat.getDrawable(context, R.drawable.add_device)!!
        ivAddDevice.setImageDrawable(DrawableUtils.tintDrawable(addDrawable, TyTheme.M4().n1))
        ivAddDevice.setBackgroundResource(R.drawable.activator_background_device_status_item)
        ivAddDevice.setOnClickListener {
            deviceStateClickListener?.onAddDeviceClick()
        }

        addView(ivAddDevice, btnStateLayoutParams)
        // The success check is smaller, at 18dp.
        val checkIconLayoutParams: LayoutParams = LayoutParams(dp(18).toInt(), dp(18).toInt())
        ivAddDeviceComplete = ImageView(context)
        val completeDrawable = ContextCompat.getDrawable(context, R.drawable.activator_item_device_complete)!!
        ivAddDeviceComplete.setImageDrawable(DrawableUtils.tintDrawable(completeDrawable, TyTheme.B3().n3))
        ivAddDeviceComplete.setOnClickListener {
            deviceStateClickListener?.onEditInfoClick()
        }
        addView(ivAddDeviceComplete, checkIconLayoutParams)
        ivAddDeviceFail = ImageView(context)
        val failDrawable = ContextCompat.getDrawable(context, R.drawable.activator_item_device_fail)!!
        ivAddDeviceFail.setImageDrawable(DrawableUtils.tintDrawable(failDrawable, TyTheme.B3().n4))

        ivAddDeviceFail.setOnClickListener {
            deviceStateClickListener?.onFailClick()
        }
        addView(ivAddDeviceFail, btnStateLayoutParams)
        ivAddDeviceFailByStrongBind = ImageView(context)
        val strongBindDrawable = ContextCompat.getDrawable(context, R.drawable.activator_item_device_strong_bind)!!
        ivAddDeviceFailByStrongBind.setImageDrawable(DrawableUtils.tintDrawable(strongBindDrawable, TyTheme.B3().n6))
        // Hidden before the initial state is applied, although every branch of updateDeviceState
        // also sets its visibility.
        ivAddDeviceFailByStrongBind.visibility = View.GONE
        ivAddDeviceFailByStrongBind.setOnClickListener {
            deviceStateClickListener?.onFailClick()
        }

        addView(ivAddDeviceFailByStrongBind, btnStateLayoutParams)
        circleProgressView = TyCircleProgressView(context)
        circleProgressView.setOnClickListener {
            deviceStateClickListener?.onCancelClick()
        }
        addView(circleProgressView, btnStateLayoutParams)
        tvRetry = TextView(context)
        val padding = dp(5).toInt()
        tvRetry.setPadding(padding, padding, padding, padding)
        tvRetry.setTextColor(resources.getColor(R.color.ty_theme_color_m4))
        tvRetry.setTextSize(15F)
        tvRetry.text = TuyaSdk.getApplication().getString(R.string.retry)
        tvRetry.setOnClickListener {
            deviceStateClickListener?.onRetryClick()
        }
        // The retry label keeps default wrap-content params plus 5dp padding on every side.
        addView(tvRetry)
        // Applies the starting add state. The else branch runs; itemData is still null there, so
        // the reset only clears the ring.
        updateDeviceState(deviceState)
    }

    /**
     * Clears the ring, zeroes the bean's stored progress so the next run starts from 0, and
     * cancels any progress job. Every state except processing calls it.
     */
    private fun resetCircleProgress() {
        d("resetCircleProgress ${launch?.isCancelled},${launch == null}")
        circleProgressView.setProgress(0F)
        circleProgressView.refresh()
        itemData?.process = 0F
        launch?.cancel()
        d("after --- resetCircleProgress ${launch?.isCancelled},${launch == null}")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (itemData?.deviceState == TyDeviceStateEnum.DEVICE_PROCESSING_STATE) {
            startProcess()
        }
    }

    override fun onDetachedFromWindow() {
        launch?.cancel()
        super.onDetachedFromWindow()
    }

    fun setOnDeviceStateClickListener(deviceStateClickListener: DeviceStateClickListener) {
        this.deviceStateClickListener = deviceStateClickListener
    }

    fun setOnDeviceTimeOutListener(deviceTimeOutListener: DeviceTimeOutListener) {
        this.deviceTimeOutListener = deviceTimeOutListener
    }

    /**
     * Sets the ring's value directly. It does nothing unless the ring is visible, which is true
     * only in the process and processing states.
     */
    fun setProcess(process: Float) {
        if (circleProgressView.visibility == GONE) {
            return
        }
        circleProgressView.setProgress(process)
        circleProgressView.refresh()
    }

    /**
     * Starts the once-per-second progress loop for the stored bean. Callers must have set itemData
     * first, because the coroutine dereferences it without a null check.
     */
    fun startProcess() {
        if (circleProgressView.visibility == GONE) {
            return
        }
        d("startProcess --- ${launch == null}")
        // Repeated processing updates reuse the job that is already running instead of stacking a
        // second one.
        if (launch?.isActive == true) {
            return
        }

        // Runs on the main dispatcher, in a new scope; detaching from the window cancels it.
        launch = CoroutineScope(Dispatchers.Main).launch {
            // timeOut is read once and caps the number of ticks; with timeOut = 60 the loop runs
            // at most 60 times, about one second apart.
            val timeOut = itemData!!.timeOut
            var repeatCount = 0
            while (repeatCount < timeOut) {
                d("repeat -----------------------  ${deviceState}")
                d("itemdata ---- repeat -----------------------  ${itemData?.deviceState}")
                // Leaving the processing state stops this progress job
                if (itemData!!.deviceState != TyDeviceStateEnum.DEVICE_PROCESSING_STATE) {
                    launch?.cancelAndJoin()
                }
                d("launch is repeat ==== ${itemData?.process}")
                // After the state leaves processing, the job is cancelled, so this check skips the
                // progress step.
                if (isActive) {
                    d("isActive ---------- ")
                    // The ring's full scale is 1000, so each tick adds 1000 / timeOut. For timeOut
                    // = 50 each tick adds 20, and progress reaches 1000 after 50 ticks.
                    val add = 1000f / itemData!!.timeOut
                    itemData!!.process += add
                    circleProgressView.setProgress(itemData!!.process)
                    circleProgressView.refresh()
                    // Using 999 rather than 1000 lets a float sum that lands just under 1000 still
                    // trigger the timeout callback.
                    if (circleProgressView.getProgress() >= 999F) {
                        i("isActive --------- timeout")
                        deviceTimeOutListener?.onTimeOut()
                    }

                    // Only active ticks wait a second; once the job is cancelled, no increment or
                    // delay happens.
                    delay(1000)
                }
                repeatCount++
            }
        }
    }

    /**
     * Affects only the complete state. The caller should set it before the matching
     * updateDeviceState call.
     */
    fun setIsShowSuccessEditBtn(isShow: Boolean) {
        isShowSuccessEditBtn = isShow
    }

    /**
     * Stores the bean and applies its state. The strong-bind flag matters only when the state is
     * fail.
     */
    fun updateDeviceState(itemData: TyDisplayActiveBean) {
        this.itemData = itemData
        d("updateDeviceState -------- ${deviceState}")
        this.deviceState = itemData.deviceState
        d("after --- updateDeviceState -------- ${deviceState},${itemData.deviceState}")
        updateDeviceState(deviceState, itemData.isStrongBindError())
    }

    /**
     * Defaults isStrongBindFailure to false, as the init call needs.
     */
    private fun updateDeviceState(
        deviceState: TyDeviceStateEnum,
        isStrongBindFailure: Boolean = false
    ) {
        // Each branch sets visibility for all six children, so the result does not depend on the
        // previous state.
        when (deviceState) {
            TyDeviceStateEnum.DEVICE_COMPLETE_STATE -> {
                resetCircleProgress()

                if (isShowSuccessEditBtn) {
                    ivAddDeviceComplete.visibility = View.VISIBLE
                } else {
                    ivAddDeviceComplete.visibility = View.GONE
                }
                ivAddDeviceFailByStrongBind.visibility = View.GONE
                ivAddDevice.visibility = View.GONE
                ivAddDeviceFail.visibility = View.GONE
                circleProgressView.visibility = View.GONE
                tvRetry.visibility = View.GONE
            }

            TyDeviceStateEnum.DEVICE_FAIL_STATE -> {
                resetCircleProgress()
                if (isStrongBindFailure) {
                    ivAddDeviceFailByStrongBind.visibility = View.VISIBLE
                    ivAddDeviceFail.visibility = View.GONE
                } else {
                    ivAddDeviceFail.visibility = View.VISIBLE
                    ivAddDeviceFailByStrongBind.visibility = View.GONE
                }

                ivAddDeviceComplete.visibility = View.GONE
                ivAddDevice.visibility = View.GONE
                circleProgressView.visibility = View.GONE
                tvRetry.visibility = View.GONE
            }

            // The process state shows a reset, empty ring without starting the timer; setProcess
            // then drives it by hand.
            TyDeviceStateEnum.DEVICE_PROCESS_STATE -> {
                resetCircleProgress()
                ivAddDeviceFailByStrongBind.visibility = View.GONE
                circleProgressView.visibility = View.VISIBLE
                ivAddDeviceFail.visibility = View.GONE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDevice.visibility = View.GONE
                tvRetry.visibility = View.GONE
            }

            // The processing state does not reset, so progress resumes from the bean's stored
            // process value before startProcess begins ticking.
            TyDeviceStateEnum.DEVICE_PROCESSING_STATE -> {
                d("DEVICE_PROCESSING_STATE --------  ")
                ivAddDeviceFailByStrongBind.visibility = View.GONE
                circleProgressView.visibility = View.VISIBLE
                ivAddDeviceFail.visibility = View.GONE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDevice.visibility = View.GONE
                tvRetry.visibility = View.GONE
                startProcess()
            }

            TyDeviceStateEnum.DEVICE_RETRY_STATE -> {
                // Resetting cancels the timer, so the ring stops advancing while the retry label
                // is shown.
                resetCircleProgress()
                ivAddDeviceFailByStrongBind.visibility = View.GONE
                tvRetry.visibility = View.VISIBLE
                circleProgressView.visibility = View.GONE
                ivAddDeviceFail.visibility = View.GONE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDevice.visibility = View.GONE
            }

            else -> {
                // Covers the add state and any other value without its own branch by showing only
                // the add button.
                resetCircleProgress()
                ivAddDeviceFailByStrongBind.visibility = View.GONE
                ivAddDevice.visibility = View.VISIBLE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDeviceFail.visibility = View.GONE
                circleProgressView.visibility = View.GONE
                tvRetry.visibility = View.GONE
            }
        }
    }

    /**
     * Maps each child's click: the add button to onAddDeviceClick, the check to onEditInfoClick,
     * the retry label to onRetryClick, the ring to onCancelClick, and both fail icons to
     * onFailClick.
     */
    interface DeviceStateClickListener {
        fun onAddDeviceClick()

        fun onEditInfoClick()

        fun onRetryClick()

        fun onCancelClick()

        fun onFailClick()
    }

    /**
     * onTimeOut is invoked from the main-thread coroutine, and on every tick while progress stays
     * at or above 999.
     */
    interface DeviceTimeOutListener {
        fun onTimeOut()
    }
}
