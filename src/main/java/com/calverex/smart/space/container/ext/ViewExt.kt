/*
 * Extension helpers for View: two one-shot layout hooks that unregister themselves after their
 * first callback, and two helpers that replace the view's whole background with a rectangular
 * GradientDrawable, one with per-corner radii and one with a single radius and optional fill
 * color.
 */
package com.calverex.smart.space.container.ext

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs the callback on the next layout pass of this view only; the listener removes itself inside
 * the callback, so later layouts no longer call it.
 */
fun View.addOnExtLayoutChangeListener(onLayoutChange: () -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            onLayoutChange()
            removeOnLayoutChangeListener(this)
        }
    })
}

fun View.addOnGlobalLayoutListener(fetchViewWidthFunc: (viewW: Int, viewH: Int) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Size is read when global layout fires, after measuring, so it reflects the laid-out
            // size rather than the zeros a view has before its first layout.
            fetchViewWidthFunc(this@addOnGlobalLayoutListener.width, this@addOnGlobalLayoutListener.height)
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}

fun View.setCustomRoundedBackground(
    topLeft: Float,
    topRight: Float,
    bottomLeft: Float,
    bottomRight: Float,
    color: Int
) {
    val drawable = GradientDrawable().apply {
        // 设置形状
        shape = GradientDrawable.RECTANGLE

        // 设置背景颜色
        setColor(color)

        // 设置各个角的圆角半径（顺序：左上、右上、右下、左下）
        val radii = FloatArray(8)
        // Each corner takes an x and y radius in pixels; equal pairs give circular corners, e.g.
        // (8f, 8f, 0f, 0f, color) rounds only the top two.
        radii[0] = topLeft // 左上角 x
        radii[1] = topLeft // 左上角 y
        radii[2] = topRight // 右上角 x
        radii[3] = topRight // 右上角 y
        radii[4] = bottomRight // 右下角 x
        radii[5] = bottomRight // 右下角 y
        radii[6] = bottomLeft // 左下角 x
        radii[7] = bottomLeft // 左下角 y

        cornerRadii = radii
    }

    // 设置背景
    background = drawable
}

fun View.setRoundedBackground(
    radius: Float,
    color: Int? = null,
) {
    val drawable = GradientDrawable().apply {
        // 设置形状
        shape = GradientDrawable.RECTANGLE

        // 设置统一的圆角半径
        this.cornerRadius = radius

        // With a null color only the radius is applied and no fill color is set.
        if (color != null) {
            // 设置背景颜色
            setColor(color)
        }
    }

    // 设置背景
    background = drawable
}
