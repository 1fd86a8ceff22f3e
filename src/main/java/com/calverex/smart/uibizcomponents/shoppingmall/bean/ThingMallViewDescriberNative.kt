/*
 * Connects the mall describer interface to a ThingShoppingMallNative view. Each property setter
 * stores its value and then pushes it straight into the matching child view or into the recycler
 * view's adapter, so a missing view or adapter only leaves the value stored. The feature bean is
 * built lazily with fixed item sizes and theme spacing keys. The three more-view properties all
 * lead to one refresh routine. Exposure tracking wraps the recycler view and forwards uploaded
 * positions, with their data, to the caller's listener.
 */
package com.calverex.smart.uibizcomponents.shoppingmall.bean

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.api.MicroContext
import com.calverex.smart.uibizcomponents.iconfonts.TypefaceManager
import com.calverex.smart.uibizcomponents.shoppingmall.ThingShoppingMallNative
import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallDescriber
import com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter.AbsShopMallDetailAdapter
import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.MallDetailDataBean
import com.calverex.smart.uibizcomponents.shoppingmalldetail.listener.OnShoppingMallItemClickListener
import com.calverex.smart.uibizcomponents.shoppingmalldetail.listener.OnShoppingMallItemExposeListener
import com.calverex.smart.uibizcomponents.shoppingmalldetail.util.RVItemExposureListener

class ThingMallViewDescriberNative(val view: ThingShoppingMallNative?) : IThingMallDescriber {

    /**
     * Built once on first access. The spacing fields hold theme keys such as "P3", which
     * ThingShoppingMallFeatureBean turns into pixels, and iconfontStyle picks the font that
     * updateMoreView uses.
     */
    private val featureBeanDelegate = lazy {
        ThingShoppingMallFeatureBean().apply {
            iconfontStyle = "default_iconfont"
            itemW = 140
            itemH = 218
            lineSpacing = "P3"
            itemLeftSpace = "P4"
            itemRightSpace = "P4"
            leftSpace = "P0"
            rightSpace = "P0"
            calculateCard = false
        }
    }
    override fun getFeatureBean(): ThingShoppingMallFeatureBean? = featureBeanDelegate.value

    /**
     * Starts empty. Each assignment writes through to the title view, and with a null view the
     * value is only kept here.
     */
    private var titleText: CharSequence? = ""
    override fun getTitleText(): CharSequence? = titleText
    override fun setTitleText(value: CharSequence?) {
        titleText = value
        view?.titleView?.text = value
    }

    private var subTitleText: CharSequence? = ""
    override fun getSubTitleText(): CharSequence? = subTitleText
    override fun setSubTitleText(value: CharSequence?) {
        subTitleText = value
        view?.subTitleView?.text = value
    }

    private var layoutManager: RecyclerView.LayoutManager? = null
    override fun getLayoutManager(): RecyclerView.LayoutManager? = layoutManager
    override fun setLayoutManager(value: RecyclerView.LayoutManager?) {
        layoutManager = value
        view?.recyclerView?.layoutManager = layoutManager
    }

    /**
     * The cast expects an AbsShopMallDetailAdapter. If no adapter is attached yet, the data is
     * only stored, and nothing in this class pushes it to an adapter later.
     */
    private var mallGoodsData: MutableList<MallDetailDataBean>? = null
    override fun getMallGoodsData(): MutableList<MallDetailDataBean>? = mallGoodsData
    override fun setMallGoodsData(value: MutableList<MallDetailDataBean>?) {
        mallGoodsData = value
        (view?.recyclerView?.adapter as AbsShopMallDetailAdapter?)?.updateData(value)
    }

    private var mallDetailClickListener: OnShoppingMallItemClickListener? = null
    override fun getMallDetailClickListener(): OnShoppingMallItemClickListener? = mallDetailClickListener
    override fun setMallDetailClickListener(value: OnShoppingMallItemClickListener?) {
        mallDetailClickListener = value
        (view?.recyclerView?.adapter as AbsShopMallDetailAdapter?)?.setItemClickListener(value)
    }

    private var mallItemExposeListener: OnShoppingMallItemExposeListener? = null
    override fun getMallItemExposeListener(): OnShoppingMallItemExposeListener? = mallItemExposeListener
    override fun setMallItemExposeListener(value: OnShoppingMallItemExposeListener?) {
        mallItemExposeListener = value
        (view?.recyclerView?.adapter as AbsShopMallDetailAdapter?)?.setItemExposeListener(value)
    }

    /**
     * Text, icon key and click listener each re-run updateMoreView, so they take effect in
     * whatever order they are set.
     */
    private var moreViewText: CharSequence? = ""
    override fun getMoreViewText(): CharSequence? = moreViewText
    override fun setMoreViewText(value: CharSequence?) {
        moreViewText = value
        updateMoreView()
    }

    private var moreViewIconFontKey: String = ""
    override fun getMoreViewIconFontKey(): String = moreViewIconFontKey
    override fun setMoreViewIconFontKey(value: String) {
        moreViewIconFontKey = value
        updateMoreView()
    }

    private var moreViewClickListener: View.OnClickListener? = null
    private var moreViewIconTypefaceApplied = false
    private var moreViewDefaultTypeface: Typeface? = null
    override fun getMoreViewClickListener(): View.OnClickListener? = moreViewClickListener
    override fun setMoreViewClickListener(value: View.OnClickListener?) {
        moreViewClickListener = value
        updateMoreView()
    }

    // Hides the more view when it has no text; otherwise shows the text, followed by the icon font glyph if a key is set
    @SuppressLint("SetTextI18n")
    private fun updateMoreView() {
        // Null or empty text also removes the click listener, and INVISIBLE keeps the view's space
        // in the layout.
        if (TextUtils.isEmpty(moreViewText)) {
            view?.moreView?.text = ""
            view?.moreView?.setOnClickListener(null)
            view?.moreView?.visibility = View.INVISIBLE
        } else {
            view?.moreView?.visibility = View.VISIBLE
            if (TextUtils.isEmpty(moreViewIconFontKey)) {
                if (moreViewIconTypefaceApplied) {
                    view?.moreView?.typeface = moreViewDefaultTypeface
                    moreViewIconTypefaceApplied = false
                }
                view?.moreView?.text = moreViewText
                view?.moreView?.setOnClickListener(moreViewClickListener)
            } else {
                // The glyph and the typeface both come from the feature bean's iconfontStyle. If
                // no typeface is found, the view keeps its current one.
                val iconfontValue = TypefaceManager.instance(MicroContext.getApplication())
                    .getIconfontValue(getFeatureBean()?.iconfontStyle, moreViewIconFontKey)
                val typeface = TypefaceManager.instance(MicroContext.getApplication())
                    .getTypeface(getFeatureBean()?.iconfontStyle)
                if (typeface != null) {
                    if (!moreViewIconTypefaceApplied) {
                        moreViewDefaultTypeface = view?.moreView?.typeface
                        moreViewIconTypefaceApplied = true
                    }
                    view?.moreView?.typeface = typeface
                }
                // Text and glyph share one TextView with a space between them, so the icon
                // typeface applies to the whole string. For example, text "More" plus a key gives
                // "More " followed by the glyph.
                view?.moreView?.text = "$moreViewText $iconfontValue"
                view?.moreView?.setOnClickListener(moreViewClickListener)
            }
        }
    }

    /**
     * Returns null when there is no recycler view. Reported positions are used as indexes into
     * dataList, so the list must follow the adapter's order.
     */
    override fun getRVItemExposureListener(
        itemExposeListener: OnShoppingMallItemExposeListener?,
        dataList: MutableList<MallDetailDataBean>
    ): RVItemExposureListener? {
        return view?.recyclerView?.let {
            RVItemExposureListener(it, object : RVItemExposureListener.IOnExposureListener {
                override fun onExposure(element: Int) {

                }

                // Each uploaded position is passed on with its bean. The method always returns
                // true, even when the list is null.
                override fun onUpload(elements: MutableList<Int>?): Boolean {
                    elements?.let {
                        for (element in it) {
                            itemExposeListener?.onItemExpose(element, dataList[element])
                        }
                    }
                    return true
                }

            })
        }
    }

}
