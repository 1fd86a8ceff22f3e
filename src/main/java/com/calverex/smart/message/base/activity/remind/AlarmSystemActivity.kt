/*
 * The system alarm setting: one switch, the user's system alarm push (a full-screen alarm with
 * sound), read from and set in the cloud.
 */
package com.calverex.smart.message.base.activity.remind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.nodisturb.NoDisturbMoreSwitch3Adapter
import com.calverex.smart.message.databinding.ActivityAlarmSystemBinding
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.IMenuBean
import com.calverex.stencil.bean.MenuBean

class AlarmSystemActivity : BaseActivity() {
    private lateinit var adapter: NoDisturbMoreSwitch3Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAlarmSystemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        title = getString(R.string.thing_message_alarm_system)
        setDisplayHomeAsUpEnabled()
        adapter = NoDisturbMoreSwitch3Adapter(this)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
        // A toggle sends the new state. On success the status is read back, and after a failure it
        // is also read back.
        adapter.setOnSwitchCheckedListener { _, checked ->
            ThingHomeSdk.getPushInstance().setPushStatusByType(PushType.PUSH_ALARM_SYSTEM, checked, answer(true) { load() })
        }
        // First read of the status; the list stays empty until it answers.
        load()
    }

    /**
     * Reads use answer(false), so a failed read shows its tip once without retrying. This avoids
     * an endless loop of failing reads.
     */
    private fun load(): Unit = ThingHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_ALARM_SYSTEM, answer(false) { open ->
        val row = MenuBean()
        row.tag = "TAG_ALARM_SYSTEM"
        row.title = getString(R.string.thing_message_alarm_system)
        row.switchMode = 2
        // The switch shows "1" only when the cloud answers true; false or null gives "0".
        row.data = IMenuBean(row.title, null, if (open == true) "1" else "0", row.tag)
        // Each read replaces the list with a single row.
        adapter.setData(listOf(row))
    })

    /** A refused switch is read again, so that the row shows the cloud's state. */
    private fun answer(reload: Boolean, success: (Boolean?) -> Unit) = object : IThingDataCallback<Boolean> {
        // The result is passed on as received, null included. The switch's success handler ignores
        // it and reads again.
        override fun onSuccess(result: Boolean?) = success(result)

        override fun onError(errorCode: String?, errorMessage: String?) {
            NetworkErrorHandler.showErrorTip(this@AlarmSystemActivity, errorCode, errorMessage)
            if (reload) load()
        }
    }

    override fun getPageName() = "AlarmSystemActivity"

    companion object {
        @JvmStatic
        fun launch(activity: Activity) = activity.startActivity(Intent(activity, AlarmSystemActivity::class.java))
    }
}
