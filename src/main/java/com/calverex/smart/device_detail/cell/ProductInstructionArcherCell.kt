/*
 * The device detail's product instructions row: shown when the cloud names an instructions page for
 * the device's product (DeviceDetailViewModel); a tap opens that page on the app's web route.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemRightSubtitleBinding
import com.calverex.smart.device_detail.model.DeviceDetailInfoModel
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.home.sdk.ThingHomeSdk

/**
 * A cell with a fixed order of work: onCreate starts one request and subscribes to its answer; the
 * observer stores the instruction and asks the container to update the row; onBindView then paints
 * the row, and a tap reads whatever instruction is stored at that moment.
 */
@ArcherCell(name = "device_detail_product_instruction")
class ProductInstructionArcherCell : AbsBaseArcherCell() {
    /**
     * Set in onCreate from the activity's ViewModelProvider, so this cell and the page's other
     * cells share one DeviceDetailViewModel and its LiveData.
     */
    lateinit var viewModel: DeviceDetailViewModel
    /**
     * Stays null until a bean with show true arrives; a tap before that passes a null Uri.
     */
    var instruction: InstructionBean? = null

    override fun onCreate(context: Context?) {
        // The context must be an AppCompatActivity; null or any other context makes this cast
        // throw.
        val activity = context as AppCompatActivity
        viewModel = ViewModelProvider(activity)[DeviceDetailViewModel::class.java]
        // Beans with show false are dropped, so a failed or empty answer leaves both the stored
        // instruction and the row as they were.
        viewModel.productInstruction.observe(activity) { bean ->
            if (bean.show) {
                instruction = bean.instruction
                containerControl.updateCell(this)
            }
        }
        // When the SDK's cache has no device for the id, onCreate returns here and no request is
        // made, though the observer is already registered.
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(DeviceDetailInfoModel.devId) ?: return
        // A device with no product id asks with an empty string.
        viewModel.getProductInstruction(device.productId.orEmpty())
    }

    override fun onCreateView(parent: ViewGroup): View =
        DetailItemRightSubtitleBinding.inflate(LayoutInflater.from(parent.context), parent, false).root

    override fun onBindView(view: View): IThingBaseData? {
        val row = DetailItemRightSubtitleBinding.bind(view)
        row.menuListTitle.setText(R.string.device_detail_product_instruction)
        // The subtitle is cleared on every bind, because this row shows only its title.
        row.menuListSubTitle.text = ""
        row.ivRedDot.visibility = View.GONE
        // The listener is attached on each bind, and onRowClick reads the cell's instruction when
        // tapped, not when bound.
        row.flItem.setOnClickListener { v -> onRowClick(this, view.context, v) }
        return null
    }

    companion object {
        /** A tap on the row: the product's instructions page, titled as the row. */
        @JvmStatic
        fun onRowClick(cell: ProductInstructionArcherCell, context: Context, view: View) {
            // The "Uri" extra is the instruction's url and the "Title" extra is the row's own
            // title string.
            UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb")
                .putString("Uri", cell.instruction?.url)
                .putString("Title", context.getString(R.string.device_detail_product_instruction)))
        }
    }
}
