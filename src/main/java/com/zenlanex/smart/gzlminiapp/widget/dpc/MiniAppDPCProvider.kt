/*
 * Supplies a home-page card section whose content is a vertical stack of mini-app widgets, built
 * from a list of HomeDPCData. reloadProvider moves loading to the thread pool, where
 * reloadFromCache parses the cached JSON list or, when that yields null, requests the list from
 * the network and caches it, then calls the container's refreshProvider. bindData hands the list
 * to EmptyAdapter.createView, which destroys the old widgets and builds one per entry through
 * createWidgetView. Each widget's onAllReady callback passes the list to setData, which makes the
 * single row appear. homeDPCDataList and syneRelList are written from pool tasks and read by the
 * adapter methods.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLSyneRelDeployBuilder
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRel
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelStyle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService

import java.util.concurrent.atomic.AtomicInteger

class MiniAppDPCProvider : AbstractDPCProvider() {
    companion object {
        const val TAG = "MiniAppDPCProvider"
        /**
         * Name under which the feature bean holding contentStyle and syneRelStyle is looked up.
         */
        const val COMPONENT_NAME = "miniContent"
        /**
         * MMKV key holding the card list as a JSON string.
         */
        const val MINIAPP_HOME_WIDGET_CARD_DATA = "MINIAPP_HOME_WIDGET_CARD_DATA"

        /**
         * If the cache parses to a list, the container refreshes with it at once and a separate
         * pool task checks the network for changes. If parsing gives null, the list is fetched on
         * this worker thread instead, and the method returns without a second fetch.
         */
        private fun reloadFromCache(miniApp: MiniAppDPCProvider) {
            val cacheStr = GZLMMKVManager.getString(MINIAPP_HOME_WIDGET_CARD_DATA)
            miniApp.homeDPCDataList =
                JSON.parseArray(cacheStr, HomeDPCData::class.java)
            if (miniApp.homeDPCDataList == null) {
                miniApp.homeDPCDataList = DPSAtopRequest.requestDPC()
                // A null or empty result is not cached, so the next reload requests it again.
                if (!ListUtils.isEmpty(miniApp.homeDPCDataList)) {
                    val json = JSON.toJSONString(miniApp.homeDPCDataList)
                    GZLMMKVManager.set(
                        MINIAPP_HOME_WIDGET_CARD_DATA, json
                    )
                }
                miniApp.mIContainer?.refreshProvider(miniApp)
                return
            }

            miniApp.mIContainer?.refreshProvider(miniApp)
            ThreadPoolManager.execute {
                // The raw cached string is passed on, so a change is detected by comparing JSON
                // text rather than parsed objects.
                refreshDataIfChanged(cacheStr, miniApp)
            }
        }

        /**
         * 从接口拉取最新数据：与缓存不同则写入缓存并刷新 provider，否则只刷新已有 widget。
         */
        private fun refreshDataIfChanged(dbStr: String?, miniApp: MiniAppDPCProvider) {

            val dataList = DPSAtopRequest.requestDPC()
            val newJsonStr = JSON.toJSONString(dataList)

            // Equal text means the cached list is still current, so existing widgets are refreshed
            // in place instead of being rebuilt.
            if (dbStr != newJsonStr) {

                GZLMMKVManager.set(MINIAPP_HOME_WIDGET_CARD_DATA, newJsonStr ?: "")
                miniApp.homeDPCDataList = dataList
                GZLLog.i(TAG, "data update by api")
                miniApp.mIContainer?.refreshProvider(miniApp)

            } else {

                for (data in miniApp.syneRelList) {
                    data.onRefresh()
                }
            }
        }
    }

    /**
     * Shows at most one row: a single LinearLayout holding every widget view. Each
     * onCreateViewHolder call returns this same layoutMain.
     */
    class EmptyAdapter(val provider: MiniAppDPCProvider) :
        RecyclerView.Adapter<EmptyAdapter.AViewHolder>() {
        private val layoutMain: LinearLayout = LinearLayout(provider.mContext)
        private var filterList: List<HomeDPCData>? = null

        init {
            layoutMain.orientation = LinearLayout.VERTICAL
        }

        @SuppressLint("NotifyDataSetChanged")
        fun createView(data: List<HomeDPCData>) {

            // Old widgets are destroyed and dropped before rebuilding, so syneRelList holds only
            // the widgets now in layoutMain. Entries for which createWidgetView returns null add
            // nothing.
            layoutMain.removeAllViews()
            for (data in provider.syneRelList) {
                data.onDestroy()
            }
            provider.syneRelList.clear()

            for (data in data) {
                val widgetView = provider.createWidgetView(data)
                widgetView ?: continue
                layoutMain.addView(widgetView.widgetView)
            }

        }

        override fun getItemCount(): Int {
            // Example: a null or empty filterList gives 0 rows, and a list of three entries gives
            // 1.
            return if (filterList?.isEmpty() == false) 1 else 0
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AViewHolder {
            GZLLog.i(TAG, "onCreateViewHolder - " + this.hashCode())
            return AViewHolder(layoutMain)
        }

        /**
         * Nothing to bind, because createView has already filled the shared layout.
         */
        override fun onBindViewHolder(holder: AViewHolder, position: Int) {}
        @SuppressLint("NotifyDataSetChanged")
        fun setData(data: List<HomeDPCData>) {
            filterList = data
            GZLLog.i(TAG, "updateData  -  notifyDataSetChanged")
            notifyDataSetChanged()
        }

        class AViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    private val atomicInteger = AtomicInteger()
    private val syneRelList = arrayListOf<GodzillaSyneRel>()
    private var dpcAdapter: EmptyAdapter? = null
    private var homeDPCDataList: List<HomeDPCData>? =
        null

    /**
     * Returns null when iconUrl is null or the deploy build fails. On success, the widget is added
     * to syneRelList.
     */
    private fun createWidgetView(homeDPCData: HomeDPCData): GodzillaSyneRel? {
        val uiBizCmpService = MicroServiceManager.getInstance().findServiceByInterface(AbsUiBizCmpService::class.java.name) as AbsUiBizCmpService
        val dpcFeatureBean = uiBizCmpService.getFeatureBean(MicroContext.getApplication(),
                COMPONENT_NAME, MiniAppDPCFeatureBean::class.java)

        val builder = homeDPCData.iconUrl?.let {
            val url = if (dpcFeatureBean?.contentStyle != null) {
                // Example: "a/b?x=1" becomes "a/b?x=1&contentStyle=S", and "a/b" becomes
                // "a/b?contentStyle=S".
                if (it.contains("?")) {
                    "$it&contentStyle=${dpcFeatureBean.contentStyle}"
                } else {
                    "$it?contentStyle=${dpcFeatureBean.contentStyle}"
                }
            } else {
                it
            }
            GZLSyneRelDeployBuilder.newBuilderByUrl(url)
        } ?: return null


        var widgetStyleRatio = builder.widgetStyle.ratio
        // A feature ratio of 0 counts as unset and keeps the builder's default ratio.
        if (dpcFeatureBean?.syneRelStyle != null && 0.0f != dpcFeatureBean.syneRelStyle) {
            widgetStyleRatio = dpcFeatureBean.syneRelStyle;
        }
        if (GZLPadUtil.isPad()) {
            // Example: a ratio of 1.0 on a pad becomes 0.6, and its text "0.6" is the name looked
            // up by getStyleByName.
            widgetStyleRatio *= 0.6f;
        }
        builder.widgetStyle = GodzillaSyneRelStyle.getStyleByName(widgetStyleRatio.toString())
        val godzillaSyneRelDeploy = builder.build()?: return null

        // Every widget's callback passes the whole list to setData, so with several widgets the
        // adapter is notified once per widget.
        godzillaSyneRelDeploy.setLifecycleCallback(object : DefaultLifecycleCallback() {
            override fun onAllReady() {
                super.onAllReady()
                homeDPCDataList?.let {
                    (dpcAdapter as EmptyAdapter).setData(it)
                }
            }
        })
        val godzillaSyneRel = GodzillaSyneRel.Builder(mContext)
            .addWidget(godzillaSyneRelDeploy)
            .setWidgetDisplayMode(2)
            .build()
        syneRelList.add(godzillaSyneRel)
        return godzillaSyneRel
    }

    override fun bindData(adapter: RecyclerView.Adapter<*>) {
        GZLLog.i(TAG, "bindData size=" + homeDPCDataList?.size)
        // Without a loaded list, nothing is built and the current views stay.
        val homeDPCDataList = homeDPCDataList ?: return
        (adapter as EmptyAdapter).createView(homeDPCDataList)
    }

    override val adapter: RecyclerView.Adapter<*>
        get() {
            GZLLog.i(TAG, "getAdapter")
            // Each read creates a new adapter and replaces dpcAdapter, so onAllReady callbacks
            // update whichever adapter was created last.
            dpcAdapter = EmptyAdapter(this)
            return dpcAdapter!!
        }

    override fun reloadProvider() {
        GZLLog.i(TAG, "reloadProvider--start")
        atomicInteger.set(0)
        // Reading the cache and any network request run off the calling thread.
        ThreadPoolManager.execute {
            reloadFromCache(this)
        }
    }
}
