/*
 * The group page: makes a group from a device, or edits a group (its devices). Its intent names
 * the kind of group in the extra "target" (the route names PresenterFactory takes: "group",
 * "add_general_group", "meshGroupAdd" ...) and the group or device in the factory's keys. It lists
 * the devices that can be in the group, each checked when it is; "Save" makes or saves the group
 * under the typed name, shows a mesh group's progress, and closes the page with the group's id
 * (extra "groupId"); devices that failed to join or leave are told.
 */
package com.tuya.smart.group.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.stencil.base.activity.BaseActivity
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.smart.group.R
import com.tuya.smart.group.mvp.contract.present.IGroupListPresenter
import com.tuya.smart.group.mvp.contract.view.IGroupListView
import com.tuya.smart.group.mvp.presenter.GROUP_ID
import com.tuya.smart.group.mvp.presenter.PresenterFactory

class GroupListActivity : BaseActivity(), IGroupListView {
    private lateinit var presenter: IGroupListPresenter
    private val devices = ArrayList<GroupDeviceDetailBean>()
    private lateinit var nameView: EditText
    private lateinit var stateView: TextView
    private val adapter = DeviceAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.group_activity_group_list)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        nameView = findViewById(R.id.et_group_name)
        stateView = findViewById(R.id.tv_group_state)
        val list = findViewById<RecyclerView>(R.id.rv_group_devices)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<View>(R.id.btn_group_save).setOnClickListener { save() }
        presenter = PresenterFactory.generatePresenter(intent.getStringExtra("target"), intent.extras, this, this)
        presenter.loadDevices()
    }

    private fun save() {
        val name = nameView.text.toString().trim()
        if (name.isEmpty()) return showError(getString(R.string.group_name_empty))
        if (devices.none { it.isChecked }) return showError(getString(R.string.group_no_device))
        stateView.text = getString(R.string.group_saving)
        presenter.save(name, devices)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun showDevices(devices: List<GroupDeviceDetailBean>, groupName: String?) {
        setTitle(getString(if (groupName.isNullOrEmpty()) R.string.group_create_title else R.string.group_edit_title))
        if (nameView.text.isEmpty()) nameView.setText(groupName)
        this.devices.clear()
        this.devices.addAll(devices)
        stateView.text = if (devices.isEmpty()) getString(R.string.group_no_device_to_add) else ""
        adapter.notifyDataSetChanged()
    }

    override fun showProgress(done: Int, total: Int) {
        stateView.text = getString(R.string.group_progress, done, total)
    }

    override fun showError(message: String?) {
        stateView.text = ""
        Toast.makeText(this, message ?: getString(R.string.group_save_failed), Toast.LENGTH_SHORT).show()
    }

    override fun onGroupSaved(groupId: Long, failedDevIds: List<String>) {
        if (failedDevIds.isNotEmpty()) {
            Toast.makeText(this, getString(R.string.group_devices_failed, failedDevIds.size), Toast.LENGTH_LONG).show()
        }
        setResult(RESULT_OK, Intent().putExtra(GROUP_ID, groupId))
        finish()
    }

    private inner class DeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.group_item_device, parent, false)
        ) {}

        override fun getItemCount() = devices.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val device = devices[position]
            val check = holder.itemView.findViewById<CheckBox>(R.id.cb_group_device)!!
            check.text = device.deviceBean?.name
            check.setOnCheckedChangeListener(null)
            check.isChecked = device.isChecked
            check.setOnCheckedChangeListener { _, checked -> device.isChecked = checked }
            holder.itemView.findViewById<TextView>(R.id.tv_group_device_place)!!.text =
                listOfNotNull(device.belongRoomName, if (device.isOnline) null else getString(R.string.group_device_offline)).joinToString(" · ")
        }
    }
}
