/*
 * Implements the panel-more use case by routing each request to one of four collaborators. The
 * menu list goes to a repository that receives the stored Context, share support and the
 * offline-warning switch go to PanelMoreApiModel, migration state goes to PanelMoreBusiness, and
 * share-origin info goes to PanelShareBusiness. Network listeners are adapted into
 * IThingResultCallback, and their failures are reduced to the response's error code and message.
 * Callers should invoke onDestroy when finished, which releases the three network-facing helpers.
 */
package com.calverex.smart.panel.usecase.panelmore.manager

import android.annotation.SuppressLint
import android.content.Context
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.api.IPanelMoreUseCase
import com.calverex.smart.panel.usecase.panelmore.bean.ShareInfoBean
import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness
import com.calverex.smart.panel.usecase.panelmore.business.PanelShareBusiness
import com.calverex.smart.panel.usecase.panelmore.data.PanelMoreRepositoryImpl
import com.calverex.smart.panel.usecase.panelmore.interactor.UploadOffLineStatusListener
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean
import com.calverex.smart.panel.usecase.panelmore.model.PanelMoreApiModel
import com.calverex.smart.uispec.list.bean.IUIItemBean

@SuppressLint("ThingCheckDestroy")
open class PanelMoreUseCaseManager(ctx: Context) : IPanelMoreUseCase {
    /**
     * Created eagerly for each instance; getMenuList is its only user here, and onDestroy does not
     * release it.
     */
    var mPanelMoreRepositoryImpl: PanelMoreRepositoryImpl = PanelMoreRepositoryImpl()
    lateinit var mContext: Context
    var panelBusiness: PanelShareBusiness = PanelShareBusiness()

    val panelMoreBusiness = PanelMoreBusiness()

    val panelMoreModel = PanelMoreApiModel()

    /**
     * mContext is assigned from the constructor argument, so getMenuList always passes the Context
     * given at construction.
     */
    init {
        mContext = ctx
    }

    override fun getMenuList(
        devId: String,
        panelName: String?,
        panelPosition: String?,
        otaStatus: Int,
        callback: IThingResultCallback<MutableList<IUIItemBean>>?
    ) {
        mPanelMoreRepositoryImpl.getMenuList(
            mContext, devId, panelName, panelPosition, otaStatus,
            @Suppress("UNCHECKED_CAST") (callback as IThingResultCallback<List<IUIItemBean>>?)
        )
    }

    override fun checkShareSupport(
        devId: String,
        callback: IThingResultCallback<Int>?
    ) {
        // Wraps the caller's callback rather than passing it through, so a null callback is
        // tolerated and both outcomes are forwarded unchanged.
        panelMoreModel.checkShareSupport(devId, object : IThingResultCallback<Int> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }

            override fun onSuccess(result: Int?) {
                callback?.onSuccess(result)
            }
        })
    }

    override fun getMigrationDeviceState(
        devId: String,
        callback: IThingResultCallback<Map<String, Any>>?
    ) {
        panelMoreBusiness.getMigrationDeviceState(devId,
            object : Business.ResultListener<Map<String, Any>> {

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: Map<String, Any>?,
                    message: String?
                ) {
                    // Only the response's error code and message are passed on, and the listener's
                    // result and message arguments are dropped. A null response yields two null
                    // strings.
                    callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: Map<String, Any>?,
                    message: String?
                ) {
                    callback?.onSuccess(result)
                }
            })
    }

    override fun getShareDevFromInfo(devId: String, callback: IThingResultCallback<ShareInfoBean>?) {
        // Uses the same adapter shape as the migration call: failure keeps only the response's
        // code and message, and success forwards the ShareInfoBean, which may be null.
        panelBusiness.getShareDevFromInfo(devId, object : Business.ResultListener<ShareInfoBean> {

            override fun onFailure(bizResponse: BusinessResponse?, result: ShareInfoBean?, message: String?) {
                callback?.onError(bizResponse?.errorCode,bizResponse?.errorMsg);
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: ShareInfoBean?, message: String?) {
                callback?.onSuccess(result)
            }
        })
    }

    override fun getShareGroupFromInfo(groupId: Long, callback: IThingResultCallback<ShareInfoBean>?) {
        // Group variant keyed by a Long id instead of the device id string; outcomes are mapped
        // identically.
        panelBusiness.getShareGroupFromInfo(groupId, object : Business.ResultListener<ShareInfoBean> {

            override fun onFailure(bizResponse: BusinessResponse?, result: ShareInfoBean?, message: String?) {
                callback?.onError(bizResponse?.errorCode,bizResponse?.errorMsg);
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: ShareInfoBean?, message: String?) {
                callback?.onSuccess(result)
            }
        })
    }

    /**
     * Releases the two business helpers and the API model, while the repository and context are
     * left as they are.
     */
    override fun onDestroy() {
        panelMoreBusiness.onDestroy()
        panelBusiness.onDestroy()
        panelMoreModel.onDestroy()
    }

    override fun updateSwitchState(
        devId: String,
        isOpen: Boolean,
        switchType: SwitchType,
        callback: IThingResultCallback<UpdateOffLineBean>?
    ) {
        // Only OFFLINE_REMIND is handled, and isOpen is sent as the new offline-warning state for
        // devId.
        when (switchType) {
            SwitchType.OFFLINE_REMIND ->
                panelMoreModel.uploadDevOfflineWarnStatus(
                    devId, isOpen, object : UploadOffLineStatusListener {
                        override fun onUploadOffLineWarnStatusSuccess(
                            updateOffLineBean: UpdateOffLineBean?
                        ) {
                            callback?.onSuccess(updateOffLineBean)
                        }

                        override fun onUploadOffLineWarnStatusFailure(status: Boolean) {
                            // The listener's status flag is discarded and the caller receives
                            // empty strings for both code and message, so failures of this switch
                            // cannot be told apart by code.
                            callback?.onError("", "")
                        }
                    }
                )
        }
    }

    /**
     * Selects which switch updateSwitchState changes; this class never reads the type string.
     */
    enum class SwitchType(val type: String) {
        OFFLINE_REMIND("offline_remind"),
    }
}
