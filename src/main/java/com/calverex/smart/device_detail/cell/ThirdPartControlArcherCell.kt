/*
 * The device detail's third-party control row: the platforms that can control the device
 * (DeviceDetailViewModel, through ThirdControlManager), one icon and name each; shown when there is
 * at least one, under its section's header. A tap on a platform opens its page on the app's web route.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device_detail.databinding.DetailAvailableControlItemBinding
import com.calverex.smart.device_detail.databinding.DetailItemThirdControlBinding
import com.calverex.smart.device_detail.model.DeviceDetailInfoModel
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel

/**
 * onCreate asks for the device's controls and observes the answer; a non-empty answer replaces the
 * list and updates the row, and each bind builds a fresh horizontal adapter over the current list.
 */
@ArcherCell(name = "device_detail_third_control")
class ThirdPartControlArcherCell : AbsBaseArcherCell() {
    lateinit var viewModel: DeviceDetailViewModel
    /**
     * Starts empty, so a bind before any answer arrives shows a list with no items.
     */
    var controls: List<ThirdControlBean> = emptyList()

    override fun onCreate(context: Context?) {
        val activity = context as AppCompatActivity
        viewModel = ViewModelProvider(activity)[DeviceDetailViewModel::class.java]
        // The view model posts show as false for an empty or failed answer, so only a non-empty
        // list is ever stored here.
        viewModel.thirdControl.observe(activity) { bean ->
            if (bean.show) {
                controls = bean.list
                containerControl.updateCell(this)
            }
        }
        // A null device id is sent as an empty string; unlike the other cells, no cached device is
        // needed.
        viewModel.getThirdControlList(DeviceDetailInfoModel.devId.orEmpty())
    }

    override fun onCreateView(parent: ViewGroup): View =
        DetailItemThirdControlBinding.inflate(LayoutInflater.from(parent.context), parent, false).root

    override fun onBindView(view: View): IThingBaseData? {
        val binding = DetailItemThirdControlBinding.bind(view)
        // Layout manager and adapter are both replaced on every bind, so the row always reflects
        // the list held at bind time.
        binding.rvRecyclerAvailableControl.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        binding.rvRecyclerAvailableControl.adapter = ControlAdapter(controls)
        return null
    }

    private class ControlHolder(val binding: DetailAvailableControlItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the list it was built with; a later change to the cell's list reaches the row only
     * through a new bind.
     */
    private class ControlAdapter(val controls: List<ThirdControlBean>) : RecyclerView.Adapter<ControlHolder>() {
        override fun getItemCount() = controls.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ControlHolder(DetailAvailableControlItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ControlHolder, position: Int) {
            // Positions run from 0 to controls.size - 1, as getItemCount bounds them.
            val control = controls[position]
            holder.binding.tvControlName.text = control.remark
            // The control's icon is set as the image's URI.
            holder.binding.ivThirdControl.setImageURI(control.icon)
            // Each platform opens its own url on the web route, titled with its remark, which is
            // the same text shown under its icon.
            holder.binding.root.setOnClickListener { v ->
                UrlRouter.execute(UrlRouter.makeBuilder(v.context, "thingweb").putString("Uri", control.url).putString("Title", control.remark))
            }
        }
    }
}
