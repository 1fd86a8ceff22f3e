/*
 * Sends three remote API calls: a card info lookup, a real-name auth lookup and an auth status
 * sync. Each one builds a parameter set with ApiParamFactory and passes it, with a result class
 * and the caller's listener, to one shared ZalriVexBusiness. onDestroy hands teardown to that same
 * instance.
 */
package zalrivex

import app.push.callbacks.ApiParamFactory
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.zalrivex.IDeviceZalriVexManager
import com.calverex.smart.device.zalrivex.bean.ZalriVexInfoBean
import com.calverex.smart.device.zalrivex.bean.RealNameAuthBean

/**
 * 与iot云平台相关逻辑的实现类
 */
class ZalriVexManagerImpl : IDeviceZalriVexManager {
    /**
     * This is a single instance shared by every request method and by onDestroy.
     */
    val business = ZalriVexBusiness()
    override fun queryZalriVexInfo(
        iccid: String,
        deviceId: String,
        asyncListener: Business.ResultListener<ZalriVexInfoBean>
    ) {
        // The card info call uses iccid as the key parameter of API version 2.0, and the reply is
        // parsed into ZalriVexInfoBean for the listener.
        business?.asyncRequest(
            ApiParamFactory.createApiParams(
                "thing.m.simcenter.card.info",
                "2.0",
                "iccid",
                iccid,
                true
            )
                .apply {
                    // deviceId is added inside apply, so it is already in the parameter set when
                    // asyncRequest receives it.
                    putPostData(
                        "deviceId",
                        deviceId
                    )
                },
            ZalriVexInfoBean::class.java,
            asyncListener
        )
    }

    /**
     * Unlike queryZalriVexInfo, the listener here is typed with a non-nullable bean.
     */
    override fun queryRealNameAuthData(
        deviceId: String,
        asyncListener: Business.ResultListener<RealNameAuthBean>
    ) {
        val api = business ?: return
        api.asyncRequest(
            ApiParamFactory.createApiParams("thing.m.app.dev.authInfo.get", "1.0", "devId", deviceId, true),
            RealNameAuthBean::class.java,
            asyncListener
        )
    }

    override fun syncRealNameState(
        iccid: String,
        deviceId: String,
        authStatus: Int,
        asyncListener: Business.ResultListener<Boolean>
    ) {
        val api = business ?: return
        val apiParams = ApiParamFactory.createApiParams(
            "thing.m.simcenter.card.auth.sync", "2.0",
            "iccid", iccid, true
        )
        // This call's result is not used, so it works on apiParams in place and must stay before
        // the request that sends that object.
        ApiParamFactory.putSyncParams(authStatus, apiParams, "deviceId", deviceId, "userSource")

        api.asyncRequest(apiParams, Boolean::class.java, asyncListener)
    }

    override fun onDestroy() {
        business?.onDestroy()
    }
}
