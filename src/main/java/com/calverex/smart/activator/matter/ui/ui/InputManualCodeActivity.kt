/*
 * The Matter manual code page: the 11- or 21-digit code printed under the device's QR code (dashes
 * and spaces aside). Next (InputManualCodeClickListener 0) checks it: a code of another form shows
 * the notice; a well-formed one runs the Matter activation of the current home on the search
 * result (config_mode MATTER, config_matter_code). The back icon (1) leaves the page.
 */
package com.calverex.smart.activator.matter.ui.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar

class InputManualCodeActivity : AppCompatActivity() {

    private lateinit var etCode: EditText

    private lateinit var tvError: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_input_manual_code)
        etCode = requireViewById(R.id.et_manual_code)
        tvError = requireViewById(R.id.tv_manual_code_error)
        requireViewById<View>(R.id.btn_manual_code_next).setOnClickListener(InputManualCodeClickListener(this, 0))
        requireViewById<ThingCommonToolbar>(R.id.toolbar).setNavigationOnClickListener(InputManualCodeClickListener(this, 1))
    }

    companion object {
        private val MANUAL_CODE = Regex("\\d{11}|\\d{21}")

        /** Next: a well-formed code goes on to the Matter activation. */
        @JvmStatic
        fun onPrimaryClick(activity: InputManualCodeActivity, view: View) {
            val code = activity.etCode.text.toString().replace("-", "").replace(" ", "")
            if (!MANUAL_CODE.matches(code)) {
                activity.tvError.visibility = View.VISIBLE
                return
            }
            activity.tvError.visibility = View.GONE
            val bundle = Bundle().apply {
                putInt("config_mode", ConfigModeEnum.MATTER.type)
                putString("config_matter_code", code)
            }
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "activator-search-result", bundle))
            activity.finish()
        }

        /** Back: leaves the page. */
        @JvmStatic
        fun onSecondaryClick(activity: InputManualCodeActivity, view: View) {
            activity.finish()
        }
    }
}
