/*
 * Drives the QR-code scanning step of the device setup guide by inflating a fixed layout, routing
 * the help text and confirm button to the presenter, and filling optional texts and a GIF from
 * four overridable hooks. Subclasses fix the presenter type and override only the hooks they need;
 * a hook returning null or empty leaves the layout's default in place. The presenter sends the
 * generated code back through showQRCode, and initWidget also raises the window brightness.
 */
package com.tuya.smart.activator.device.guide.ui.fragment.basepage

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tuya.smart.activator.device.guide.R
import com.tuya.smart.activator.device.guide.base.HBaseFragment
import com.calverex.smart.activator.device.guide.ui.contract.ICameraView
import com.calverex.smart.activator.device.guide.ui.presenter.BaseQRCodePresenter
import com.tuya.smart.activator.ui.kit.viewutil.GifPlayView
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton

abstract class BaseQRCodePageFragment<T : BaseQRCodePresenter> : HBaseFragment<T>(),
    View.OnClickListener, ICameraView {

    /**
     * 调亮屏幕亮度
     */
    open fun changeScreenBright() {
        val act = activity
        // screenBrightness is a fraction from 0 to 1, so 0.7f asks for 70% brightness for this
        // window; assigning the attributes back applies it.
        requireActivity().window.attributes.let {
            it.screenBrightness = 0.7f
            act?.window?.attributes = it
        }
    }

    override fun getLayoutResId(): Int = R.layout.activator_fragment_qrcode_camera_layout

    override fun initWidget(contentView: View) {
        super.initWidget(contentView)
        // Both clickable views share this fragment as listener, and onClick tells them apart by
        // view id.
        requireView().findViewById<TextView>(R.id.tv_txt_help)!!.setOnClickListener(this)
        requireView().findViewById<LoadingButton>(R.id.btn_confirm)!!.setOnClickListener(this)
        // The bundled scan animation is set first; a non-empty getQcScanGifUrl later calls
        // setSource on the same view.
        requireView().findViewById<GifPlayView>(R.id.iv_scan_tip)!!
            .setLocalSource(R.drawable.camera_scan.toString())
        // Each hook's text replaces the layout text only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(qcVoiceTips())) {
            requireView().findViewById<TextView>(R.id.tv_txt_help)!!.text = qcVoiceTips()
        }
        if (!TextUtils.isEmpty(getQcVoiceBtn())) {
            requireView().findViewById<LoadingButton>(R.id.btn_confirm)!!.setText(getQcVoiceBtn().toString())
        }
        if (!TextUtils.isEmpty(getQcScanTips())) {
            requireView().findViewById<TextView>(R.id.tv_scan_tip)!!.text = getQcScanTips()
        }
        if (!TextUtils.isEmpty(getQcScanGifUrl())) {
            requireView().findViewById<GifPlayView>(R.id.iv_scan_tip)!!
                .setSource(getQcScanGifUrl().toString())
        }
        // Runs on every initWidget call, after all views are filled.
        changeScreenBright()
    }

    override fun onClick(view: View?) {
        view?.let { it ->
            when (it.id) {
                R.id.tv_txt_help -> {
                    // If mPresenter is null, the tap does nothing.
                    mPresenter?.gotoHelpActivity(context)
                }
                R.id.btn_confirm -> {
                    mPresenter?.startActivator()
                }
            }
        }
    }

    /**
     * A null bitmap clears the image view.
     */
    override fun showQRCode(bitmap: Bitmap?) {
        requireView().findViewById<ImageView>(R.id.iv_qrcode)!!.setImageBitmap(bitmap)
    }

    /**
     * These hooks default to null, which keeps every layout default.
     */
    open fun qcVoiceTips(): String? = null

    open fun getQcVoiceBtn(): String? = null

    open fun getQcScanTips(): String? = null

    open fun getQcScanGifUrl(): String? = null

}
