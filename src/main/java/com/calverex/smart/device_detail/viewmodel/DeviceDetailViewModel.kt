/*
 * The device detail page's view model, shared by its cells (scoped to the page): it asks the device
 * detail manager for the product's instructions and mall recommendation, and the third-party control
 * manager for the device's controls, and hands each answer on as its cell's bean; a bean shows only
 * when the cloud named a page for it, or at least one control.
 */
package com.calverex.smart.device_detail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.device.tiny.business.manager.ThirdControlManager
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.device.detail.bean.RecommendGoodsBean
import com.calverex.smart.device_detail.bean.ProductInstructionCellBean
import com.calverex.smart.device_detail.bean.RecommendGoodCellBean
import com.calverex.smart.device_detail.bean.ThirdControlCellBean

/**
 * Cells obtain it through ViewModelProvider with the activity, so one instance lives as long as
 * the page and all three cells observe the same LiveData.
 */
class DeviceDetailViewModel : ViewModel() {
    /**
     * Taken from the shared DeviceBusinessDataManager once per view model and released in
     * onCleared.
     */
    private val deviceDetailManager = DeviceBusinessDataManager.getInstance().deviceDetailManager
    /**
     * Each LiveData carries a show flag together with its payload; cells act only on beans whose
     * flag is true.
     */
    val productInstruction = MutableLiveData<ProductInstructionCellBean>()
    val recommendGood = MutableLiveData<RecommendGoodCellBean>()
    val thirdControl = MutableLiveData<ThirdControlCellBean>()

    fun getThirdControlList(devId: String) {
        // A new ThirdControlManager is made for each call.
        ThirdControlManager().getThirdControlList(devId, object : ITinyBusinessResultCallback<List<ThirdControlBean>> {
            override fun onSuccess(result: List<ThirdControlBean>) {
                // postValue may be called from any thread and delivers on the main thread, keeping
                // only the latest value when several are posted quickly; show is true only for a
                // list with at least one control.
                thirdControl.postValue(ThirdControlCellBean(result.isNotEmpty(), result))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // An error still posts a bean, with show false and an empty list, which the cell
                // ignores.
                thirdControl.postValue(ThirdControlCellBean(false, emptyList()))
            }
        })
    }

    fun getProductInstruction(productId: String) {
        deviceDetailManager.isContainProductSpecification(productId, object : Business.ResultListener<InstructionBean> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: InstructionBean?, apiName: String?) {
                // A success with a null body counts as an empty bean; for example, a url of null
                // or "" gives show false.
                val instruction = bizResult ?: InstructionBean()
                // Here the value is set directly, which LiveData allows only on the main thread.
                productInstruction.value = ProductInstructionCellBean(!instruction.url.isNullOrEmpty(), instruction)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: InstructionBean?, apiName: String?) {
                // A failure posts show false with an empty bean, never the body it was given.
                productInstruction.value = ProductInstructionCellBean(false, InstructionBean())
            }
        })
    }

    fun getRecommendGoods(countryCode: String, productId: String) {
        deviceDetailManager.isSupportMall(countryCode, productId, object : Business.ResultListener<RecommendGoodsBean> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: RecommendGoodsBean?, apiName: String?) {
                val goods = bizResult ?: RecommendGoodsBean()
                // The same rule holds as for instructions: the goods are shown only when their url
                // is non-empty.
                recommendGood.value = RecommendGoodCellBean(!goods.url.isNullOrEmpty(), goods)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: RecommendGoodsBean?, apiName: String?) {
                recommendGood.value = RecommendGoodCellBean(false, RecommendGoodsBean())
            }
        })
    }

    /**
     * Runs when the page's ViewModelStore is cleared, which releases the detail manager.
     */
    override fun onCleared() = deviceDetailManager.onDestroy()
}
