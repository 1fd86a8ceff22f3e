/*
 * The camera QR-code page of the device guide: it shows the code made from the network and the
 * pairing token (CameraQRCodeFragmentPresenter); its button goes on to the search result, its help
 * text opens the help page. While it shows, the camera's activation runs (DeviceCameraJumper, on
 * the page's CameraQrCodeViewModel): a camera that joins with the token opens the search result
 * with it.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.calverex.smart.activator.device.guide.ui.contract.DeviceCameraJumper
import com.calverex.smart.activator.device.guide.ui.presenter.CameraQRCodeFragmentPresenter
import com.calverex.smart.activator.device.guide.viewmodel.CameraQrCodeViewModel
import com.tuya.smart.activator.device.guide.ui.fragment.basepage.BaseQRCodePageFragment

class CameraQRCodeFragment : BaseQRCodePageFragment<CameraQRCodeFragmentPresenter>() {

    private val qrCodeViewModel: CameraQrCodeViewModel by viewModels()

    private val jumper by lazy { DeviceCameraJumper(qrCodeViewModel) }

    override fun providePresenter(): CameraQRCodeFragmentPresenter {
        val args = requireArguments()
        return CameraQRCodeFragmentPresenter(requireActivity(), this, args.getString(ARG_GW_ID),
            args.getString(ARG_SSID), args.getString(ARG_PASSWORD), args.getString(ARG_TOKEN))
    }

    override fun initData() {
        super.initData()
        qrCodeViewModel.init(arguments)
        mPresenter?.createQRCode()
    }

    override fun onResume() {
        super.onResume()
        if (!qrCodeViewModel.mToken.isNullOrEmpty()) jumper.registerGoNextPage(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        jumper.unregisterGoNextPage()
    }

    companion object {
        const val ARG_SSID = "ssid"
        const val ARG_PASSWORD = "password"
        const val ARG_TOKEN = "token"
        const val ARG_GW_ID = "gwId"

        fun newInstance(args: Bundle?) = CameraQRCodeFragment().apply { arguments = Bundle(args ?: Bundle()) }
    }
}
