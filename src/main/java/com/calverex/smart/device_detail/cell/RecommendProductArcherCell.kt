/*
 * The device detail's recommended products row: shown when the mall recommends goods for the
 * device's product in the user's country (DeviceDetailViewModel), with the goods' name; a tap opens
 * the goods' mall page through the device detail module's service.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device.detail.bean.RecommendGoodsBean
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemSubtitleMallBinding
import com.calverex.smart.device_detail.model.DeviceDetailInfoModel
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService

/**
 * The cell follows the same order as the instruction cell: onCreate requests the goods and
 * observes the answer, a shown answer is stored and the row updated, and onBindView paints the
 * name stored at that time.
 */
@ArcherCell(name = "device_detail_recommend_product")
class RecommendProductArcherCell : AbsBaseArcherCell() {
    lateinit var viewModel: DeviceDetailViewModel
    /**
     * Null until a shown bean arrives; until then the subtitle is empty and a tap passes a null
     * url.
     */
    var goods: RecommendGoodsBean? = null

    override fun onCreate(context: Context?) {
        // A null context or one that is not an AppCompatActivity makes this cast throw.
        val activity = context as AppCompatActivity
        viewModel = ViewModelProvider(activity)[DeviceDetailViewModel::class.java]
        // Only beans with show true are kept, so a failure never clears goods already stored.
        viewModel.recommendGood.observe(activity) { bean ->
            if (bean.show) {
                goods = bean.goodsBean
                containerControl.updateCell(this)
            }
        }
        // With no cached device the request is skipped entirely.
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(DeviceDetailInfoModel.devId) ?: return
        // The user's phone code serves as the country code; with no user or no code the request is
        // made with an empty string.
        val countryCode = ThingHomeSdk.getUserInstance().user?.phoneCode.orEmpty()
        viewModel.getRecommendGoods(countryCode, device.productId.orEmpty())
    }

    override fun onCreateView(parent: ViewGroup): View =
        DetailItemSubtitleMallBinding.inflate(LayoutInflater.from(parent.context), parent, false).root

    override fun onBindView(view: View): IThingBaseData? {
        val row = DetailItemSubtitleMallBinding.bind(view)
        row.menuListTitle.setText(R.string.device_detail_recommend_product)
        // orEmpty keeps the subtitle blank rather than printing "null" when there are no goods or
        // the goods have no name.
        row.menuListSubTitle.text = goods?.name.orEmpty()
        row.ivRedDot.visibility = View.GONE
        row.flItem.setOnClickListener { v -> onRowClick(this, view.context, v) }
        return null
    }

    companion object {
        /** A tap on the row: the goods' mall page. */
        @JvmStatic
        fun onRowClick(cell: RecommendProductArcherCell, context: Context, view: View) {
            // The lookup can find no service; the safe call below then makes the tap do nothing.
            val service = MicroServiceManager.getInstance()
                .findServiceByInterface<IPluginDeviceDetailInfoService>(IPluginDeviceDetailInfoService::class.java.name)
            // The goods' url is what is handed to the service, even though the parameter reads as
            // a product id.
            service?.gotoTMWithProductId(context, cell.goods?.url)
        }
    }
}
