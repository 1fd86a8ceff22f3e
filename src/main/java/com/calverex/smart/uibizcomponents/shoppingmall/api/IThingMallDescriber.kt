/*
 * Declares how the mall component's title, subtitle, "more" button text and icon key, layout
 * manager, goods list, item click and exposure listeners and feature configuration are read and
 * written. Each setter has a matching getter, so callers can read back what they stored, while
 * ThingMallViewDescriber also pushes each value onto the view or its list adapter.
 * getRVItemExposureListener is the odd one out: it builds a RecyclerView exposure tracker that
 * reports exposed positions against the data list it is given.
 */
package com.calverex.smart.uibizcomponents.shoppingmall.api

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.uibizcomponents.shoppingmall.bean.ThingShoppingMallFeatureBean
import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.MallDetailDataBean
import com.calverex.smart.uibizcomponents.shoppingmalldetail.listener.OnShoppingMallItemClickListener
import com.calverex.smart.uibizcomponents.shoppingmalldetail.listener.OnShoppingMallItemExposeListener
import com.calverex.smart.uibizcomponents.shoppingmalldetail.util.RVItemExposureListener

/**
 * <p>定义商城描述，所有的数据封装和调用都放到提供业务接口中</p>
 * 相关的业务接口实现放到 [ThingMallViewDescriber] 中
 */
public interface IThingMallDescriber {

    /**
     * <p>获取描述数据</p>
     */
    public fun getFeatureBean() : ThingShoppingMallFeatureBean?

    /**
     * 获取更多点击的监听
     */
    public fun getMoreViewClickListener(): View.OnClickListener?

    /**
     * 设置更多点击的监听
     */
    public fun setMoreViewClickListener(listener: View.OnClickListener?)

    /**
     * 设置标题文本
     */
    public fun setTitleText(text: CharSequence?)

    /**
     * 获取标题文本
     */
    public fun getTitleText(): CharSequence?

    /**
     * 设置副标题文本
     */
    public fun setSubTitleText(text: CharSequence?)

    /**
     * 获取副标题文本
     */
    public fun getSubTitleText(): CharSequence?

    /**
     * 设置更多按钮的文本
     */
    public fun setMoreViewText(text: CharSequence?)

    /**
     * 获取更多按钮的文本
     */
    public fun getMoreViewText(): CharSequence?

    /**
     * 设置layout manager
     */
    public fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?)

    /**
     * 获取layout manager
     */
    public fun getLayoutManager(): RecyclerView.LayoutManager?

    /**
     * 设置商品数据
     */
    public fun setMallGoodsData(list: MutableList<MallDetailDataBean>?)

    /**
     * 获取商品数据
     */
    public fun getMallGoodsData(): MutableList<MallDetailDataBean>?

    public fun setMallDetailClickListener(listener: OnShoppingMallItemClickListener?)
    /**
     * Returns the listener last passed to setMallDetailClickListener, or null if none was set;
     * ThingMallViewDescriber also hands that same listener to the list adapter.
     */
    public fun getMallDetailClickListener(): OnShoppingMallItemClickListener?

    public fun setMallItemExposeListener(listener: OnShoppingMallItemExposeListener?)
    /**
     * Returns the listener stored by setMallItemExposeListener; getRVItemExposureListener does not
     * read it and reports to the listener passed as its own argument.
     */
    public fun getMallItemExposeListener(): OnShoppingMallItemExposeListener?

    public fun getRVItemExposureListener(itemExposeListener: OnShoppingMallItemExposeListener?,
                                         dataList: MutableList<MallDetailDataBean>): RVItemExposureListener?

    /**
     * 设置更多icon字体的key
     */
    public fun setMoreViewIconFontKey(fontKey: String)

    /**
     * 获取更多icon字体的key
     */
    public fun getMoreViewIconFontKey(): String

}
