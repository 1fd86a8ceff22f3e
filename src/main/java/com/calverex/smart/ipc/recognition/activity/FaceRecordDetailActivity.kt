/*
 * Shows one face-recognition record passed in the intent: its decrypted snapshot, the person's
 * name, the device name and the capture time. The record arrives as a serialized FaceRecordAllBean
 * under "bean", and the name comes as a separate "name" extra. The image is loaded only when both
 * the record's encryption field and its path are present.
 */
package com.calverex.smart.ipc.recognition.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView

import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityNewFaceDetailBinding
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean
import com.calverex.smart.ipc.recognition.utils.WidgetUtil
import com.calverex.smart.utils.WidgetUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

class FaceRecordDetailActivity: BaseActivity() {
    private lateinit var binding: CameraActivityNewFaceDetailBinding
    private var bean: FaceRecordAllBean? = null

    override fun getPageName(): String  = "FaceRecordDetailActivity"

    override fun isAdaptTheme() = false

    override fun initToolbar() {
        super.initToolbar()
        title = getString(R.string.ipc_ai_fr_record_list_title)
        setDisplayHomeAsUpEnabled { ActivityUtils.back(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityNewFaceDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()

        // A missing extra leaves bean null, and then no image, device name or time is filled in.
        bean = intent.getSerializableExtra("bean") as FaceRecordAllBean?
        binding.divFace.scaleType = ImageView.ScaleType.CENTER_CROP
        bean?.let {
            if (it.encryption == null) return@let
            if (it.path == null) return@let
            WidgetUtil.setDecryptImage(it.encryption, it.path, binding.divFace)
        }

        // Fit the image to the screen width, keeping its aspect ratio
        binding.divFace.setOnFinalImageSetListener { width, height ->
            val para = binding.divFace.layoutParams
            para.width = WidgetUtils.getScreenWidth(this@FaceRecordDetailActivity)
            // Height scales by the same ratio as width, in integer arithmetic: a 640x480 image on
            // a 1080-pixel-wide screen becomes 1080x810.
            para.height = height * para.width / width
            binding.divFace.layoutParams = para
        }

        // An absent or empty name shows the unnamed-person placeholder instead.
        binding.tvFaceName.text = if (TextUtils.isEmpty(intent.getStringExtra("name"))) {
            getString(R.string.ipc_ai_fr_list_person_unnamed)
        } else intent.getStringExtra("name")

        binding.tvDeviceName.text = bean?.devName

        bean?.let {
            binding.tvTime.text = WidgetUtil.parseTime(it.createTime)
        }

    }
}
