/*
 * Lays out a vertical column in which a header spacer and a footer spacer position a sized box,
 * and hosts one injected view inside rounded, optionally bordered card views. Both injectWithProps
 * and changeWithProps go through changeCommonProps. That method sizes the background box from the
 * viewPos dimensions and sets the spacer heights from the top offset and the stored web content
 * height. It reapplies colours and corners only when the style hash changes.
 * updateWebContentHeight only stores the height, so it must come before those calls for the footer
 * to match.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.ColorUtil
import com.calverex.smart.base.utils.ThingSizeUtils

/**
 * 占位组件
 */
@SuppressLint("ViewConstructor")
class DiffLayerScrollableViewGroup(
    val viewId: String,
    private val defaultBg: String, context: Context
) : LinearLayout(context) {

    private val TAG = "DiffLayerScrollableView"
    /**
     * Spacer whose height becomes the box's top offset in pixels.
     */
    private val header: Space
    /**
     * Spacer that fills the remaining column height below the box.
     */
    private val footer: Space
    /**
     * Box sized to the full viewPos width and height and painted with the style background.
     */
    private val containerBg: FrameLayout
    /**
     * Card laid over the box that carries only the stroke; its fill stays transparent.
     */
    private val bordersView: MaskedCardView
    /**
     * Card that holds the injected view as its first child and clips it to the shared corner
     * shape.
     */
    private val containerDiffView: MaskedCardView
    private var keyDataHash: String? = null
    /**
     * Hash of the style last applied; null until the first changeCommonProps, which forces the
     * first style pass.
     */
    private var mLastStyleHash: Int? = null
    /**
     * Height in pixels of the web content column, used to size the footer; 0 until
     * updateWebContentHeight is called.
     */
    private var mWebContentHeight = 0
    /**
     * Stroke width in pixels set by setBorder; 0 when no border applies, and reused as the
     * injected view's margin on every side.
     */
    private var borderWidth = 0
    var sizeRatio: Float = 3.5F
        set(value) {
            if (value == field) {
                return
            }
            field = value
        }

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, inflate returns this group itself, so clipChildren is set on
        // this view.
        val inflate = inflater.inflate(R.layout.gzl_difflayer_view_container, this, true)
        if (inflate is ViewGroup) {
            inflate.clipChildren = true
        }
        orientation = VERTICAL
        // The header and footer must exist in the layout; a missing id throws at construction
        // through the non-null assertion.
        header = findViewById<Space>(R.id.header)!!.apply {
            this.isClickable = false
        }
        footer = findViewById<Space>(R.id.footer)!!.apply {
            this.isClickable = false
        }
        containerBg = findViewById<FrameLayout>(R.id.container_background)!!
        var bg: Int = Color.WHITE
        // An unparseable defaultBg falls back to white.
        bg = try {
            ColorUtil.parseColor(defaultBg)
        } catch (e: Throwable) {
            Color.WHITE
        }
        bordersView = findViewById<MaskedCardView>(R.id.diffview_border)!!
        bordersView.setCardBackgroundColor(Color.TRANSPARENT)
        bordersView.setRadius(0F)
        containerDiffView = findViewById<MaskedCardView>(R.id.container_diffview)!!
        // The diff card starts with the default colour; changeCommonProps later replaces it with
        // the style background.
        containerDiffView.setCardBackgroundColor(bg)
        containerDiffView.setRadius(0F)
        this.isClickable = false
    }

    /**
     * DIFFVIEW的大小
     * @param holderWidth 矩形框的大小，单位dp
     * @param holderHeight 矩形框的大小，单位dp
     */
    @SuppressLint("NewApi")
    private fun calcDiffViewSize(
        holderWidth: Double,
        holderHeight: Double,
        style: HitAreaParams.StyleDTO?
    ): Size {
        // Example: width 100 dp with left 5, right 5 and borderWidth 2 gives 100 - 5 - 5 - 4 = 86
        // dp before conversion. The border counts twice because the child gets a border-width
        // margin on both sides. A null style subtracts nothing.
        val calcWidth = ThingSizeUtils.dip2px(
            context,
            (holderWidth - (style?.left ?: 0) - (style?.right ?: 0) - (style?.borderWidth ?: 0) * 2).toFloat()
        )

        // Height follows the same rule, using top, bottom and twice the border width.
        val calcHeight = ThingSizeUtils.dip2px(
            context,
            (holderHeight - (style?.top ?: 0) - (style?.bottom ?: 0) - (style?.borderWidth ?: 0) * 2).toFloat()
        )
        return Size(calcWidth, calcHeight)
    }

    /**
     * 帮忙计算矩形与画布位置
     */
    private fun changeCommonProps(props: HitAreaParams): Size {
        val style = props.style
        // The outer box uses the full viewPos size, while the returned size excludes insets and
        // border.
        val attachPointWidth = ThingSizeUtils.dip2px(context, props.viewPos.width.toFloat())
        val attachPointHeight =
            ThingSizeUtils.dip2px(context, props.viewPos.height.toFloat())

        val forceSize = calcDiffViewSize(
            props.viewPos.width.toDouble(),
            props.viewPos.height.toDouble(),
            style
        )
        val params = this.containerBg.layoutParams
        params.width = attachPointWidth
        params.height = attachPointHeight
        val code = style.hashCode()
        // Colours, corners and stroke are rebuilt only when the style hash differs from the last
        // one applied.
        if (mLastStyleHash == null || code != mLastStyleHash) {
            val backgroundColor = try {
                style.backgroundColor?.let {
                    ColorUtil.parseColor(it)
                }
            } catch (e: Exception) {
                // An unparseable backgroundColor and a null one both give transparent, for both
                // the box and the card.
                Color.TRANSPARENT
            } ?: Color.TRANSPARENT
            containerBg.setBackgroundColor(backgroundColor)
            containerDiffView.setCardBackgroundColor(backgroundColor)
            // setBorder runs only on a style change, so borderWidth otherwise keeps its previous
            // value.
            setBorder(style)
            mLastStyleHash = code
        }

        val top = ThingSizeUtils.dip2px(context, props.viewPos.top.toFloat())
        val headerParams = header.layoutParams
        headerParams.height = top
        // Example: web height 2000 px, top 300 px and box height 400 px leave a 1300 px footer.
        // Nothing clamps the result, so a zero mWebContentHeight gives a negative height.
        val bottom = mWebContentHeight - top - this.containerBg.layoutParams.height;
        val footerParams = footer.layoutParams
        footerParams.height = bottom
        return forceSize
    }

    /**
     * 返回角的类型（半径不大于 0 时为 CUT，否则为 ROUNDED）与半径像素值
     */
    @SuppressLint("RestrictedApi")
    private fun getTargetRadius(r: Int, curR: Int): Pair<Int, Float> {
        // A negative per-corner radius means unset and falls back to the shared borderRadius.
        // Example: r 8 and curR -1 give an 8 dp ROUNDED corner; curR 0 gives a CUT corner of size
        // 0, which draws square.
        val rFinal = if (curR < 0)
            ThingSizeUtils.dip2pxF(context, r.toFloat()) else ThingSizeUtils.dip2pxF(
            context,
            curR.toFloat()
        )
        val cornerFamily = if (rFinal <= 0) CornerFamily.CUT else CornerFamily.ROUNDED
        return Pair(cornerFamily, rFinal)
    }

    /**
     * 设置边框数据
     */
    private fun setBorder(style: HitAreaParams.StyleDTO) {
        val defaultRadius = style.borderRadius
        val getTargetRadiusFuncLeftTop = getTargetRadius(defaultRadius, style.borderRadiusTopLeft.toInt())
        val getTargetRadiusFuncRightTop = getTargetRadius(defaultRadius, style.borderRadiusTopRight.toInt())
        val getTargetRadiusFuncLeftBottom = getTargetRadius(defaultRadius, style.borderRadiusBottomLeft.toInt())
        val getTargetRadiusFuncRightBottom = getTargetRadius(defaultRadius, style.borderRadiusBottomRight.toInt())
        val shawMask = getTargetRadiusFuncLeftTop.second > 0f ||
                getTargetRadiusFuncRightTop.second > 0f ||
                getTargetRadiusFuncLeftBottom.second > 0f ||
                getTargetRadiusFuncRightBottom.second > 0f

        // A stroke width is used only when it is not negative and borderColor is non-empty;
        // otherwise it is 0.
        this.borderWidth = if (style.borderWidth >= 0 && !TextUtils.isEmpty(
                style.borderColor
            )
        ) ThingSizeUtils.dip2px(context, style.borderWidth.toFloat()) else 0
        // An unparseable colour becomes transparent, which suppresses the stroke through
        // showBorder below.
        val color = try {
            ColorUtil.parseColor(style.borderColor)
        } catch (e: Exception) {
            Color.TRANSPARENT
        }
        val leftMargin = ThingSizeUtils.dip2px(context, style.left.toFloat())
        val topMargin = ThingSizeUtils.dip2px(context, style.top.toFloat())

        // Starts from the diff card's stored model, so only the four corners change.
        val shapeAppearanceModel = containerDiffView.getSAppearance()
        val shapeModelBuilder = ShapeAppearanceModel.Builder(shapeAppearanceModel)
        //左上
        val (lCornerFamily, lRadius) = getTargetRadiusFuncLeftTop
        shapeModelBuilder.setTopLeftCorner(lCornerFamily, lRadius)
        // 右上
        val (rCornerFamily, rRadius) = getTargetRadiusFuncRightTop
        shapeModelBuilder.setTopRightCorner(rCornerFamily, rRadius)
        // 左下
        val (lbCornerFamily, lbRadius) = getTargetRadiusFuncLeftBottom
        shapeModelBuilder.setBottomLeftCorner(lbCornerFamily, lbRadius)
        // 右下
        val (rbCornerFamily, rbRadius) = getTargetRadiusFuncRightBottom
        shapeModelBuilder.setBottomRightCorner(rbCornerFamily, rbRadius)
        // setSAppearance only stores the model; MaskedCardView rebuilds its clip path in
        // onSizeChanged, so the new corners take effect at the next size change.
        containerDiffView.setSAppearance(shapeModelBuilder.build())
        containerDiffView.preventCornerOverlap = false
        val showBorder = this.borderWidth > 0 && color != Color.TRANSPARENT
        // The border card gets the same corners, so the stroke follows the clipped outline.
        bordersView.shapeAppearanceModel = shapeModelBuilder.build()
        if (showBorder) {
            bordersView.strokeWidth = this.borderWidth
            bordersView.strokeColor = color.toInt()
        } else {
            bordersView.strokeWidth = 0
        }
        val layoutParams = bordersView.layoutParams as ViewGroup.LayoutParams
        val marginParams = layoutParams as ViewGroup.MarginLayoutParams
        // Margins shift the border card by the style's left and top insets, in pixels.
        marginParams.leftMargin = leftMargin
        marginParams.topMargin = topMargin
        bordersView.layoutParams = layoutParams


    }


    @SuppressLint("NewApi")
    fun changeWithProps(props: HitAreaParams) {
        // The key combines the style and position hashes, so a change in either triggers an
        // update.
        val key = "${props.style.hashCode()}=${props.viewPos.hashCode()}"
        if (TextUtils.isEmpty(key) || this.keyDataHash != key) {
            val style = props.style
            val forceSize = calcDiffViewSize(
                props.viewPos.width.toDouble(),
                props.viewPos.height.toDouble(),
                style
            )
            // The resize of the existing child is posted to the main thread, while
            // changeCommonProps runs at once on the calling thread.
            if (this.containerDiffView.childCount > 0) {
                ThreadPoolManager.runOnMainThread {
                    val diffViewItem = containerDiffView.getChildAt(0)
                    diffViewItem?.let { it1 ->
                        (it1.layoutParams as ViewGroup.LayoutParams).apply {
                            this.width = forceSize.width
                            this.height = forceSize.height
                            it1.layoutParams = this
                        }
                    }
                }
            }
            this.changeCommonProps(props)
        }
    }

    @SuppressLint("NewApi")
    fun injectWithProps(diffView: View, props: HitAreaParams) {
        ThreadPoolManager.runOnMainThread {
            // changeCommonProps runs first because it may update borderWidth through setBorder,
            // and the margins below read that value.
            val forceSize = changeCommonProps(props)
            try {
                // Margins of borderWidth on each side, plus a size already reduced by twice that
                // width, keep the child inside the stroke. If the view already has a parent,
                // addView throws; the error is printed and the view is not added.
                containerDiffView.addView(
                    diffView,
                    ViewGroup.MarginLayoutParams(
                        forceSize.width, forceSize.height
                    ).apply {
                        this.leftMargin = this@DiffLayerScrollableViewGroup.borderWidth
                        this.topMargin = this@DiffLayerScrollableViewGroup.borderWidth
                        this.bottomMargin = this@DiffLayerScrollableViewGroup.borderWidth
                        this.rightMargin = this@DiffLayerScrollableViewGroup.borderWidth
                    }
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only stores the height; the spacer heights change at the next changeCommonProps.
     */
    fun updateWebContentHeight(height: Int) {
        if (mWebContentHeight != height) {
            mWebContentHeight = height
        }
    }
}
