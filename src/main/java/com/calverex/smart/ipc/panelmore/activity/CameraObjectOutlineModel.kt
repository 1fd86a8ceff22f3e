/*
 * Holds the camera functions for the object-outline settings screen, turns them into the
 * displayable list and routes taps and switches to the matching function. The constructor
 * registers the outline switch, its display option and four frame enum items in a fixed order. It
 * then asks for the device's setting abilities. Either answer sets the display option's hide flag
 * and reports code 1203, so the presenter rebuilds the list.
 */
package com.calverex.smart.ipc.panelmore.activity

import util.addDividers
import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.base.business.PanelBusiness
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO
import com.calverex.smart.ipc.panelmore.func.FuncCommonEnumItem
import com.calverex.smart.ipc.panelmore.func.FuncObjectOutline
import com.calverex.smart.ipc.panelmore.func.FuncObjectOutlineDisplay
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class CameraObjectOutlineModel(ctx: Context?, devId: String?, handler: SafeHandler?) : BasePanelMoreModel(ctx, devId, handler) {

    /**
     * Reused buffer: getListShowData clears and refills this same instance and returns it, so a
     * list handed out earlier changes on the next call.
     */
    private val mData = mutableListOf<IDisplayableItem<*>>()
    private val mFuncList = mutableListOf<ICameraFunc>()
    /**
     * 1690 and 1691 are the codes the presenter answers with a success and a failure toast; both
     * outline functions get the same pair.
     */
    private val funcObjectOutline: FuncObjectOutline = FuncObjectOutline(1690, 1691, mMQTTCamera, devId)
    private val funcObjectOutlineDisplay: FuncObjectOutlineDisplay = FuncObjectOutlineDisplay(1690, 1691, mMQTTCamera, devId)
    private val mPanelBusiness: PanelBusiness = PanelBusiness()

    init {
        mFuncList.add(funcObjectOutline)
        mFuncList.add(funcObjectOutlineDisplay)
        mFuncList.add(FuncCommonEnumItem(1430, mMQTTCamera, R.string.ipc_frame_width, "ipc_frame_width", null, "camerasetting_smart_frame_width"))
        mFuncList.add(FuncCommonEnumItem(1431, mMQTTCamera, R.string.ipc_frame_color, "ipc_frame_color", null, "camerasetting_smart_frame_color"))
        mFuncList.add(FuncCommonEnumItem(1432, mMQTTCamera, R.string.ipc_frame_fps, "ipc_frame_fps", null, "camerasetting_smart_frame_fps"))
        mFuncList.add(FuncCommonEnumItem(1433, mMQTTCamera, R.string.ipc_frame_style, "ipc_frame_style", null, "camerasetting_smart_frame_style"))

        mPanelBusiness.getIPCSettingAbility(devId, object : Business.ResultListener<ProductAbilityVO> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ProductAbilityVO?, apiName: String?) {
                var isProductHideOutlineInSmartFrame = false
                if (bizResult?.extConfig != null) {
                    // Only the presence of this entry in extConfig is checked; its value is not
                    // read.
                    isProductHideOutlineInSmartFrame = "isHideOutlineInSmartFrame" in bizResult.extConfig
                }
                funcObjectOutlineDisplay.setAbilityHide(isProductHideOutlineInSmartFrame)
                resultSuccess(1203, null)
            }

            // A failed ability request is treated like a product without the flag, and code 1203
            // is still reported so the list is redrawn and loading ends.
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ProductAbilityVO?, apiName: String?) {
                funcObjectOutlineDisplay.setAbilityHide(false)
                resultSuccess(1203, null)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mPanelBusiness.onDestroy()
    }

    fun getListShowData(): List<IDisplayableItem<*>> {
        mData.clear()
        mData.addDividers()
        // Visibility has three levels: the outline item shows whenever it is supported; the
        // display item also needs the outline supported and open; every other item also needs the
        // display item supported and open. For example, outline open with display closed gives
        // divider, outline items, divider, display items, and no frame enum rows.
        for (func in mFuncList) {
            if (!func.isSupport) {
                continue
            }
            if (func is FuncObjectOutline) {
                mData.addAll(func.getDisplayableItemClassType(mContext))
                mData.addDividers()
                continue
            }
            if (!funcObjectOutline.isSupport || !funcObjectOutline.isOpen) {
                continue
            }
            if (func is FuncObjectOutlineDisplay) {
                mData.addAll(func.getDisplayableItemClassType(mContext))
                continue
            }
            if (funcObjectOutlineDisplay.isSupport && funcObjectOutlineDisplay.isOpen) {
                mData.addAll(func.getDisplayableItemClassType(mContext))
            }
        }
        return mData
    }

    fun onOperate(id: String , type : ICameraFunc.OPERATE_TYPE, status : Boolean){
        for (func in mFuncList) {
            // Matches on equality or on the incoming id containing the function's id, so when
            // several match, the earlier entry in mFuncList wins; an id that matches nothing is
            // ignored.
            if (func.id != id && !id.contains(func.id)) {
                continue
            }
            func.onOperate(id, type, status, mHandler)
            break
        }
    }
}
