/*
 * The LINE notification page: the LINE push switch and how many devices push to LINE (LineModel).
 * Turning it on asks the cloud for the user's encrypted id and opens LINE's authorization with it,
 * which returns to the app's lineNotify link; turning it off closes the LINE push. The device count
 * row opens the devices that push (LineNotifyDeviceActivity).
 */
package com.calverex.smart.message.base.activity.line

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.nodisturb.NoDisturbMoreSwitchAdapter
import com.calverex.smart.message.base.model.line.LineModel
import com.calverex.smart.message.databinding.PersonalActivityLineNotifyBinding
import com.calverex.smart.message.utils.MessageContants
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.IMenuBean
import com.calverex.stencil.bean.MenuBean

class LineNotifyActivity : BaseActivity(), Handler.Callback {
    private val handler by lazy { SafeHandler(this, this) }
    private val model by lazy { LineModel(this, handler) }
    private lateinit var adapter: NoDisturbMoreSwitchAdapter
    /**
     * handleMessage takes index 0 as the switch row and index 1 as the device count row. An empty
     * list here would throw there.
     */
    private var items: List<MenuBean> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PersonalActivityLineNotifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        title = getString(R.string.thing_open_line_notify)
        setDisplayHomeAsUpEnabled()
        adapter = NoDisturbMoreSwitchAdapter(this)
        binding.rvLineSwitch.layoutManager = LinearLayoutManager(this)
        binding.rvLineSwitch.adapter = adapter
        adapter.setOnSwitchCheckedListener { _, checked ->
            if (checked) {
                // Builds the return link from MessageContants.NATIVE_URL, filling in this app's
                // package name and "line".
                val nativeUrl = String.format(MessageContants.NATIVE_URL, packageName, "line")
                // Turning on goes through the cloud. The switch row is redrawn from later answers,
                // not from the tap.
                model.getEncryptUUid(nativeUrl, resources.getInteger(R.integer.appId))
            } else {
                model.closeLinePushStatus()
            }
        }
        adapter.setOnItem2ClickListener {
            // Only the device count row opens the device list; the switch row's item clicks are
            // ignored.
            if (it.tag == LineModel.LINE_COUNT_TAG) startActivity(Intent(this, LineNotifyDeviceActivity::class.java))
        }
        // The rows are drawn at once with their default values, then filled in when the status
        // arrives.
        items = model.getLineNotifyItems()
        show()
        model.getSwitchStatus()
    }

    override fun onResume() {
        super.onResume()
        // The count is read in onResume, so it refreshes after returning from
        // LineNotifyDeviceActivity.
        model.getPushedDeviceCount()
    }

    override fun handleMessage(msg: Message): Boolean {
        val result = msg.obj as Result<*>
        when (msg.what) {
            // The switch shows "1" only when the result is exactly true; false or null gives "0".
            LineModel.WHAT_GET_SWITCH_STATUS_SUCCESS -> items[0].data = IMenuBean(items[0].title, null, if (result.obj == true) "1" else "0", items[0].tag)
            // The result is taken to be a non-null Int; the count is formatted into the row's
            // subtitle.
            LineModel.WHAT_MESSAGE_GET_CHECKED_DEVICE_SUCCESS -> items[1].subTitle = getString(R.string.thing_line_notify_device_count, result.obj as Int)
            // After a change, the state is read back from the cloud instead of trusting the tap.
            LineModel.WHAT_SET_SWITCH_STATUS_SUCCESS -> model.getSwitchStatus()
            LineModel.WHAT_GET_UUID_SUCCESS -> UrlRouter.execute(UrlRouter.makeBuilder(this, "thingweb", Bundle().apply {
                // The encrypted id goes in LINE's authorize URL as the state query parameter. The
                // URL is then opened through the "thingweb" route under the "Uri" key.
                putString("Uri", Uri.parse(LINE_AUTHORIZE).buildUpon().appendQueryParameter("state", result.obj as String?).build().toString())
            }))
            else -> {
                NetworkErrorHandler.showErrorTip(this, result.errorCode, result.error)
                // After any failure except a failed status read, the status is read again so the
                // switch returns to the cloud's state. Skipping the failed read avoids a loop of
                // repeated reads.
                if (msg.what != LineModel.WHAT_GET_SWITCH_STATUS_FAILURE) model.getSwitchStatus()
            }
        }
        // Redraws after every message, including failures and the authorization branch.
        show()
        return true
    }

    /**
     * Hands the adapter the whole row list each time.
     */
    private fun show() = adapter.setData(items)

    override fun onDestroy() {
        super.onDestroy()
        model.onDestroy()
        handler.destroy()
    }

    override fun getPageName() = "LineNotifyActivity"

    private companion object {
        const val LINE_AUTHORIZE = "https://notify-bot.line.me/oauth/authorize"
    }
}
