/*
 * MaterialCardView that clips its drawing to a path built from its own shape model, which starts
 * with square corners. setSAppearance only stores the model. onSizeChanged turns it into the clip
 * path over the view bounds, and onDraw clips the canvas to that path before the card draws.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider

/**
 * 遮罩视图容
 */
class MaskedCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 2130969517
) : MaterialCardView(context, attrs, defStyle) {

    @SuppressLint("RestrictedApi")
    private val pathProvider = ShapeAppearancePathProvider()
    private val path = Path()
    /**
     * Separate from MaterialCardView's shapeAppearanceModel; only this model shapes the clip path.
     */
    private var shapeAppearance: ShapeAppearanceModel
    private val rectF: RectF

    fun getSAppearance(): ShapeAppearanceModel = shapeAppearance

    fun setSAppearance(model: ShapeAppearanceModel) {
        shapeAppearance = model
    }

    init {
        val builder = ShapeAppearanceModel.builder(
          context, attrs, defStyle, 2132018080
        )
        builder.setAllCornerSizes(0F)
        shapeAppearance = builder.build()
        rectF = RectF(0f, 0f, 0f, 0f)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    @SuppressLint("RestrictedApi")
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        rectF.right = w.toFloat()
        rectF.bottom = h.toFloat()
        // Interpolation 1.0 applies the full corner sizes; the left and top of rectF stay at 0.
        pathProvider.calculatePath(shapeAppearance, 1.0F, rectF, null, path)
        super.onSizeChanged(w, h, oldw, oldh)
    }

}
