/*
 * Serves the activator's common, guide-info and device-level use cases through one object, using
 * two backends. Device-level calls are forwarded unchanged to a DeviceLevelDataManager. The other
 * calls go to a network request service found by interface name when the object is built. Each
 * network call passes an anonymous ResultListener that turns onFailure into onError with the
 * response's errorCode and errorMsg, and turns onSuccess into onSuccess on the caller's callback.
 * The caller's callback is only ever reached through these listeners, never called directly here.
 */
package com.tuya.smart.activator.common.network.network

import com.tuya.smart.activator.common.network.manager.DeviceLevelDataManager
import com.tuya.smart.activator.network.request.api.AbsActivatorNetworkRequest
import com.tuya.smart.activator.network.request.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.network.request.api.bean.CategoryResultBean
import com.tuya.smart.activator.network.request.api.bean.ProductInfoBean
import com.tuya.smart.activator.network.request.api.bean.ScanActionBean
import com.tuya.smart.activator.network.request.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.network.request.api.bean.TyPidGuideInfoBean
import com.tuya.smart.activator_skt_api.api.ICommonUseCase
import com.tuya.smart.activator_skt_api.api.IDeviceLevelUsecase
import com.tuya.smart.activator_skt_api.api.IGuideInfoUseCase
import com.tuya.smart.activator_skt_api.callback.IResultResponse
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.api.service.MicroServiceManager

class TyActivatorNetworkBusinessKit : Business() , ICommonUseCase, IGuideInfoUseCase,IDeviceLevelUsecase {

    /**
     * Every device-level method in this class delegates here, and each kit instance creates and
     * owns its own manager.
     */
    private val mDeviceLevelDataManager: IDeviceLevelUsecase = DeviceLevelDataManager()

    private val mNetworkService: AbsActivatorNetworkRequest

    /**
     * The service must already be registered with MicroServiceManager before this class is built.
     * The non-null cast throws if the lookup returns null or an object that is not an
     * AbsActivatorNetworkRequest.
     */
    init {
        mNetworkService = MicroServiceManager.getInstance()
                .findServiceByInterface<MicroService>(AbsActivatorNetworkRequest::class.java.name) as AbsActivatorNetworkRequest
    }

    override fun getCommonServiceUrl(listener: IResultResponse<String>) {
        mNetworkService.getCommonServiceUrl(object : ResultListener<String> {

            // If bizResponse is null, the listener receives onError(null, null), because both
            // values are read with safe calls.
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            // bizResult is declared as a non-null String here, so the URL is passed to the
            // listener as is.
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String, apiName: String?) {
                listener.onSuccess(bizResult)
            }
        })
    }

    override fun getDeafultDeviceListData(callback: IResultResponse<CategoryResultBean>) {
        mDeviceLevelDataManager.getDeafultDeviceListData(callback)
    }

    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        mDeviceLevelDataManager.getDeviceLevelFirstData(callback)
    }

    /**
     * levelCode and type are forwarded untouched; this class does not check them.
     */
    override fun getDeviceLevelSecondData(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>) {
        mDeviceLevelDataManager.getDeviceLevelSecondData(levelCode, type,callback)
    }

    override fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) {
        mDeviceLevelDataManager.getDeviceLevelThirdDetailData(bizType, bizValue, callback)
    }

    override fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>) {
        mNetworkService.getGuideInfo(type, object : Business.ResultListener<TyGuideInfoBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: TyGuideInfoBean?, apiName: String?) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            // The nullable bizResult is forwarded even when it is null, so callers of getGuideInfo
            // must handle a null success value.
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: TyGuideInfoBean?, apiName: String?) {
                callback.onSuccess(bizResult)
            }
        })
    }

    /**
     * Looking up by gateway id returns the same CategoryLevelThirdBean type as
     * getDeviceLevelThirdDetailData, but it comes from the network service rather than the
     * device-level manager.
     */
    override fun getGuideInfoByGwId(gwId: String, callback: IResultResponse<CategoryLevelThirdBean>) {
        mNetworkService.getGuideInfoByGwId(gwId, object : Business.ResultListener<CategoryLevelThirdBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: CategoryLevelThirdBean?, apiName: String?) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: CategoryLevelThirdBean?, apiName: String?) {
                callback.onSuccess(bizResult)
            }
        })

    }

    override fun getGuideInfoByPid(pid: String, callback: IResultResponse<TyPidGuideInfoBean>) {
        mNetworkService.getGuideInfoByPid(pid, object : Business.ResultListener<TyPidGuideInfoBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: TyPidGuideInfoBean?, apiName: String?) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            // As with getGuideInfo, a null bizResult reaches the callback as a successful null
            // value.
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: TyPidGuideInfoBean?, apiName: String?) {
                callback.onSuccess(bizResult)
            }
        })
    }

    /**
     * productId, uuid and mac may each be null and are passed through unchanged for the network
     * service to handle.
     */
    override fun getProductInfo(productId: String?, uuid: String?, mac: String?, listener: IResultResponse<ProductInfoBean>) {
        mNetworkService.getProductInfo(productId, uuid, mac, object : ResultListener<ProductInfoBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ProductInfoBean?, apiName: String?) {
                listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ProductInfoBean?, apiName: String?) {
                // A success with a null body is reported as an error that uses the response's
                // errorCode and errorMsg. As a result, onSuccess here only ever receives a
                // non-null ProductInfoBean.
                bizResult?.let {
                    listener.onSuccess(bizResult)
                } ?: listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    override fun parseQrCode(info: String, listener: IResultResponse<ScanActionBean>) {
        mNetworkService.parseQrCode(info, object : ResultListener<ScanActionBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ScanActionBean?, apiName: String?) {
                listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            // bizResult is declared non-null, so the parsed ScanActionBean goes straight to the
            // listener with no null check.
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ScanActionBean, apiName: String?) {
                listener.onSuccess(bizResult)
            }
        })
    }

    /**
     * Gateway configure data comes from the device-level manager, not from the network service,
     * even though this class holds both.
     */
    override fun requestGatewayConfigureInfoData(callback: IResultResponse<ArrayList<CategoryLevelThirdBean>>) {
        mDeviceLevelDataManager.requestGatewayConfigureInfoData(callback)
    }
}
