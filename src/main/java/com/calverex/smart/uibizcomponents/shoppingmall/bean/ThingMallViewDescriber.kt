/*
 * Keeps the state of a ThingShoppingMall and mirrors each change onto it. Every setter stores its
 * value in a field, so getters still return it when the view is null, then writes it to the
 * matching child view or to the recycler view's adapter cast to AbsShopMallDetailAdapter. The
 * "more" button is redrawn from three fields (text, click listener, icon font key), so their
 * setters may be called in any order.
 */
package com.calverex.smart.uibizcomponents.shoppingmall.bean

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.api.MicroContext
import com.calverex.smart.uibizcomponents.iconfonts.TypefaceManager
import com.calverex.smart.uibizcomponents.shoppingmall.ThingShoppingMall
import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallDescriber
import com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter.AbsShopMallDetailAdapter
import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.MallDetailDataBean
import com.calverex.smart.uibizcomponents.shoppingmalldetail.listener.OnShoppingMallItemClickListener
import com.calverex.smart.uibizcomponents.shoppingmalldetail.listener.OnShoppingMallItemExposeListener
import com.calverex.smart.uibizcomponents.shoppingmalldetail.util.RVItemExposureListener
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil

/**
 * <p>数据描述的实现，集中管理所有的{@link View}的操作及数据操作</p>
 *
 */
internal class ThingMallViewDescriber(val view: ThingShoppingMall?): IThingMallDescriber {

    /**
     * Lazy, so UIConfigUtil is queried only on the first getFeatureBean call, using the view's
     * componentName at that moment (null if the view is null); later calls reuse that result.
     */
    private val featureBeanDelegate = lazy {
        UIConfigUtil.getFeatureBean<ThingShoppingMallFeatureBean>(
            view?.componentName,
            ThingShoppingMallFeatureBean::class.java)
    }

    override fun getFeatureBean(): ThingShoppingMallFeatureBean? {
        return featureBeanDelegate.value
    }

    private var moreViewClickListener: View.OnClickListener? = null
    override fun getMoreViewClickListener(): View.OnClickListener? {
        return moreViewClickListener
    }

    override fun setMoreViewClickListener(listener: View.OnClickListener?) {
        moreViewClickListener = listener
        // Redraw so the button picks up the new listener; updateMoreView attaches it only while
        // moreViewText is non-empty.
        updateMoreView()
    }

    private var titleText: CharSequence? = ""
    override fun setTitleText(text: CharSequence?) {
        titleText = text
        // The stored text changes even when the view or its title view is null and the screen is
        // not updated.
        view?.titleView?.text = text
    }

    override fun getTitleText(): CharSequence? {
        return titleText
    }

    private var subTitleText : CharSequence? = ""
    override fun setSubTitleText(text: CharSequence?) {
        subTitleText = text
        view?.subTitleView?.text = text
    }

    override fun getSubTitleText(): CharSequence? {
        return subTitleText
    }

    private var moreViewText: CharSequence? = ""
    override fun setMoreViewText(text: CharSequence?) {
        moreViewText = text
        updateMoreView()
    }

    override fun getMoreViewText(): CharSequence? {
        return moreViewText
    }

    private var layoutManager: RecyclerView.LayoutManager? = null
    override fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        this.layoutManager = layoutManager
        view?.recyclerView?.layoutManager = layoutManager
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return layoutManager
    }

    private var mallGoodsData: MutableList<MallDetailDataBean>? = null
    override fun setMallGoodsData(list: MutableList<MallDetailDataBean>?) {
        // With no adapter on the recycler view, only the field is set; nothing here resends the
        // list to an adapter attached later.
        mallGoodsData = list
        (view?.recyclerView?.adapter as AbsShopMallDetailAdapter?)?.updateData(list)
    }

    override fun getMallGoodsData(): MutableList<MallDetailDataBean>? {
        return mallGoodsData
    }

    private var mallDetailClickListener: OnShoppingMallItemClickListener? = null

    override fun setMallDetailClickListener(listener: OnShoppingMallItemClickListener?) {
        mallDetailClickListener = listener
        (view?.recyclerView?.adapter as AbsShopMallDetailAdapter?)?.setItemClickListener(listener)
    }

    override fun getMallDetailClickListener(): OnShoppingMallItemClickListener? {
        return mallDetailClickListener
    }

    private var mallItemExposeListener: OnShoppingMallItemExposeListener? = null
    override fun setMallItemExposeListener(listener: OnShoppingMallItemExposeListener?) {
        mallItemExposeListener = listener
        (view?.recyclerView?.adapter as AbsShopMallDetailAdapter?)?.setItemExposeListener(listener)
    }

    override fun getMallItemExposeListener(): OnShoppingMallItemExposeListener? {
        return mallItemExposeListener
    }

    override fun getRVItemExposureListener(itemExposeListener: OnShoppingMallItemExposeListener?,
        dataList: MutableList<MallDetailDataBean>): RVItemExposureListener? {
        // Null when the view or its recycler view is null; otherwise every call builds a new
        // tracker bound to that recycler view.
        return view?.recyclerView?.let {
            RVItemExposureListener(it, object : RVItemExposureListener.IOnExposureListener {

                // Single-position callbacks do nothing here; only onUpload reports to
                // itemExposeListener.
                override fun onExposure(position: Int) {
                }

                // Each index is used directly into dataList, so it must lie within its bounds:
                // indexes [0, 2] call onItemExpose(0, dataList[0]) and onItemExpose(2,
                // dataList[2]); a null index list reports nothing.
                override fun onUpload(expourseIndex: MutableList<Int>?): Boolean {
                    expourseIndex?.forEach {
                        itemExposeListener?.onItemExpose(it, dataList[it])
                    }
                    return true
                }
            })
        }
    }

    // 动态修改更多按钮的文本
    @SuppressLint("SetTextI18n")
    private fun updateMoreView() {
        // TextUtils.isEmpty treats null and "" alike; the button becomes INVISIBLE rather than
        // GONE, so it keeps its layout space and loses its click listener.
        if(TextUtils.isEmpty(moreViewText)) {
            // 没有文本，则不显示按钮
            view?.moreView?.text = ""
            view?.moreView?.setOnClickListener(null)
            view?.moreView?.visibility = View.INVISIBLE
        } else {
            view?.moreView?.visibility = View.VISIBLE
            // Without an icon font key the plain text is shown; otherwise the glyph looked up by
            // key in the feature bean's iconfontStyle follows a space, so "More" becomes "More "
            // plus that glyph, and the typeface changes only when getTypeface returns non-null. The
            // button's own typeface comes back once no key is set.
            if (TextUtils.isEmpty(moreViewIconFontKey)) {
                if (moreViewIconTypefaceApplied) {
                    view?.moreView?.typeface = moreViewDefaultTypeface
                    moreViewIconTypefaceApplied = false
                }
                view?.moreView?.text = moreViewText
                view?.moreView?.setOnClickListener(moreViewClickListener)
            } else {
                // 获取图标值
                val iconValue = TypefaceManager.instance(MicroContext.getApplication())
                    .getIconfontValue(getFeatureBean()?.iconfontStyle, moreViewIconFontKey)
                // 设置指定字体
                TypefaceManager.instance(MicroContext.getApplication())
                    .getTypeface(getFeatureBean()?.iconfontStyle)
                    ?.apply {
                        if (!moreViewIconTypefaceApplied) {
                            moreViewDefaultTypeface = view?.moreView?.typeface
                            moreViewIconTypefaceApplied = true
                        }
                        view?.moreView?.typeface = this
                    }
                // 设置文本
                view?.moreView?.text = "$moreViewText $iconValue"
                // The listener is attached in both branches, so a listener set while the text was
                // empty takes effect once text arrives.
                view?.moreView?.setOnClickListener(moreViewClickListener)
            }
        }
    }

    /**
     * Empty by default, so the button shows plain text until a key is set.
     */
    private var moreViewIconFontKey: String = ""
    private var moreViewIconTypefaceApplied = false
    private var moreViewDefaultTypeface: Typeface? = null
    override fun setMoreViewIconFontKey(fontKey: String) {
        moreViewIconFontKey = fontKey
        updateMoreView()
    }

    override fun getMoreViewIconFontKey(): String {
        return moreViewIconFontKey
    }

}
