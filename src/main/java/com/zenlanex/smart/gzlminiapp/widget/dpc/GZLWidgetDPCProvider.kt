package com.zenlanex.smart.gzlminiapp.widget.dpc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigResult
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLSyneRelCallback
import com.zenlanex.smart.gzlminiapp.widget.dpc.bean.GZLWidgetDPCConfigBean
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLSyneRelDeployBuilder
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRel
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelDeploy
import com.zenlanex.smart.gzlminiapp.widget.util.GZLSyneRelRemoveManager
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

class GZLWidgetDPCProvider : AbstractDPCProvider() {

    private val mAtopRequest: GZLAtopRequest by lazy {
        GZLAtopRequest()
    }

    private var syneRel: GodzillaSyneRel? = null

    private var widgetConfigBean: GZLWidgetDPCConfigBean? = null

    /**
     * Filled at most once per reload, and only while it is empty, so later reloads keep the first
     * URL list until removal clears it.
     */
    private var widgetUrls: MutableList<String> = mutableListOf()

    private var dpcAdapter: GZLWidgetDPCAdapter? = null


    /** 卡片是否已全部就绪 */
    private var isShow: Boolean = false

    companion object {
        private const val TAG = "GZLWidgetDPCProvider"
        const val COMPONENT_NAME = "miniDPCWidget"
    }

    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.onCreate(context, iContainer, extParam)
        extParam.cloudConfig?.let {
            // Round-trips the cloud config through a JSON string into the bean; widgetConfigBean
            // stays null when there is no cloud config.
            widgetConfigBean = JSON.parseObject(it.toJSONString(), GZLWidgetDPCConfigBean::class.java)
        }
    }

    override val adapter: RecyclerView.Adapter<*>
        get() {
            // Each read builds a new adapter and replaces dpcAdapter, so hideProvider and
            // onAllReady always act on the adapter built most recently.
            dpcAdapter = GZLWidgetDPCAdapter(this)
            return dpcAdapter!!
        }

    override fun bindData(adapter: RecyclerView.Adapter<*>) {
        (adapter as? GZLWidgetDPCAdapter)?.refreshView()
    }

    override fun reloadProvider() {
        // Until a widget has reported onAllReady, every reload first empties the row so that no
        // half-loaded card shows.
        if (!isShow) {
            this.hideProvider()
        }
        val configBean = widgetConfigBean
        val entryCodes = configBean?.entryCodes

        // 云配置信息获取异常，隐藏卡片
        if (configBean == null || entryCodes == null || entryCodes.isEmpty()) {
            this.hideProvider()
        }

        if (widgetUrls.isNotEmpty()) {
            // URLs already loaded are not fetched again; they are only checked against the removal
            // manager before the container refresh.
            if (!GZLSyneRelRemoveManager.getShow(widgetUrls)) {
                // 卡片已删除，隐藏
                widgetUrls.clear()
                this.hideProvider()
            }
            mIContainer?.refreshProvider(this@GZLWidgetDPCProvider)
        } else {
            // 未获取到需要展示的URL
            // 执行异步任务重新获取URL
            ThreadPoolManager.executeIOByThing {
                // Runs off the main thread; with no entry codes, an empty array is queried.
                val codes = widgetConfigBean?.entryCodes?.toTypedArray() ?: arrayOf()
                val configInfos = GZLCodeConfig.getConfigInfos(*codes)
                val urls: List<String> = if (configInfos.isSuccess) {
                    val list = ArrayList<String>()
                    // A code is skipped when its config has no miniprogramPath.
                    widgetConfigBean!!.entryCodes.forEach { code ->
                        var miniprogramPath: String? =
                            (configInfos.data as CodeConfigResult?)?.configMap?.get(code)?.miniprogramPath
                        if (!miniprogramPath.isNullOrEmpty()) {
                            val info = (configInfos.data as CodeConfigResult?)?.configMap?.get(code)
                            // 平板上只展示支持平板的小程序
                            if (GZLPadUtil.isPad() && (!GZLPadUtil.isPad() || info == null || !info.isSupportPad)) {
                                return@forEach
                            }
                            val miniprogramVersion = info?.miniprogramVersion
                            if (!miniprogramVersion.isNullOrEmpty()) {
                                miniprogramPath = if (miniprogramPath.contains("?")) {
                                    "$miniprogramPath&miniprogramVersion=$miniprogramVersion"
                                } else {
                                    "$miniprogramPath?miniprogramVersion=$miniprogramVersion"
                                }
                            }
                            if (!miniprogramPath.startsWith("godzilla://")) {
                                miniprogramPath = "godzilla://${info?.miniprogramId}/$miniprogramPath"
                            }
                            list.add(miniprogramPath)
                        }
                    }
                    list
                } else {
                    emptyList()
                }
                // Posted to the main looper so widgetUrls is written on the same thread that reads
                // it; the refresh is requested even when the URLs are not taken.
                Handler(Looper.getMainLooper()).post {
                    if (widgetUrls.isEmpty() && GZLSyneRelRemoveManager.getShow(urls)) {
                        widgetUrls.addAll(urls)
                    }
                    mIContainer?.refreshProvider(this@GZLWidgetDPCProvider)
                }
            }
        }
        // Lets an already built widget group reload its content on every reload call.
        syneRel?.onRefresh()
    }

    private fun createWidgetView(param: IGZLSyneRelCallback): GodzillaSyneRel? {
        // Once built, the cached group is returned, so a new callback or changed URLs are ignored
        // until syneRel is cleared.
        syneRel?.let { return it }
        val syneRelDeployList = ArrayList<GodzillaSyneRelDeploy>()
        widgetUrls.forEach {
            var url = it
            if (widgetConfigBean?.cardStyle != null) {
                // Adds cardStyle as a query parameter, using & when the URL already has a query,
                // so "a?b=1" becomes "a?b=1&cardStyle=<style>".
                url = "$url${if (url.contains("?")) "&" else "?"}cardStyle=${widgetConfigBean?.cardStyle}"
            }
            GZLLog.i(TAG, "createWidgetView url: $url")
            val syneRelDeploy = GZLSyneRelDeployBuilder
                .newBuilderByUrl(url)
                .build()
                ?.apply {
                    setLifecycleCallback(object : AbsWidgetDPCLifecycleCB() {
                        override fun onAllReady() {
                            super.onAllReady()
                            GZLLog.i(TAG, "showProvider -- onAllReady")
                            // Marks the card as ready and gives the adapter the URL list, which
                            // turns its item count from 0 to 1.
                            isShow = true
                            dpcAdapter?.setData(widgetUrls)
                        }
                    })
                }
            // URLs for which the builder returns null are left out of the group.
            syneRelDeploy?.run {
                syneRelDeployList.add(this)
            }
        }
        syneRel = GodzillaSyneRel.Builder(mContext)
            .setWidgetDisplayMode(2)
            .addWidget(syneRelDeployList.toList())
            .setWidgetCallback(param)
            .build()
        return syneRel
    }

    /**
     * 隐藏卡片
     */
    private fun hideProvider() {
        dpcAdapter?.setData(null)
    }

    /**
     * One-row adapter whose single row holds layoutMain, the container of the widget group's view.
     */
    class GZLWidgetDPCAdapter(
        private val provider: GZLWidgetDPCProvider, private var widgetUrls: List<String>? = null
    ) :
        RecyclerView.Adapter<GZLWidgetDPCAdapter.AViewHolder>() {

        /**
         * Created once per adapter and reused by every view holder, so the widget view is never
         * attached to two rows.
         */
        private val layoutMain =
            LinearLayout(provider.mContext).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

        fun createView() {
            layoutMain.removeAllViews()
            val widget = provider.createWidgetView(object : IGZLSyneRelCallback {
                override fun onRemove(mode: Int) {
                    // Records the removal for the current URLs with the reported mode, then
                    // empties the row.
                    GZLSyneRelRemoveManager.removeMode(mode, provider.widgetUrls)
                    provider.hideProvider()
                }

                override fun onResize() {
                    // Row 0 is the only row, so a widget resize re-lays out the whole card.
                    notifyItemChanged(0)
                }

            })
            widget?.widgetView?.run {
                // The check stops the cached widget view from being added twice when createView
                // runs again.
                if (-1 == layoutMain.indexOfChild(this)) {
                    layoutMain.addView(this)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): AViewHolder = AViewHolder(layoutMain)

        override fun onBindViewHolder(holder: AViewHolder, position: Int) {

        }

        /**
         * The row exists only while a non-empty URL list is set; hideProvider passes null to make
         * it 0.
         */
        override fun getItemCount(): Int = if (!widgetUrls.isNullOrEmpty()) 1 else 0

        class AViewHolder(val iv: ViewGroup) : RecyclerView.ViewHolder(iv)

        fun setData(widgetUrls: List<String>?) {
            /**
             * Lists are compared by their string form, so equal contents skip the refresh, but
             * null ("null") and an empty list ("[]") count as different.
             */
            if (this.widgetUrls.toString() == widgetUrls.toString()) {
                return
            }
            this.widgetUrls = widgetUrls
            this.notifyDataSetChanged()
        }

        fun refreshView() {
            // A group that is fully ready only refreshes; otherwise createView re-attaches the
            // cached view, or builds the group when there is none.
            provider.syneRel?.run {
                if (this.isAllReady()) {
                    this.onRefresh()
                } else {
                    createView()
                }
            } ?: createView()
        }
    }
}
