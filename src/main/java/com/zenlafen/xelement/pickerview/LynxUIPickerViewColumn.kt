/*
 * Turns a Lynx UI group into one picker column. Child UIs become option nodes on a
 * PickerViewColumnHostView, which is given a resolver that turns each node's text into a label.
 * Inserts and removals go to the host view at positions counted over non-flatten children, and
 * each change fires the onOptionsChanged callback. Scroll, selection and indicator setters pass
 * straight to the host view. Option styles are refreshed after the node is ready, after layout
 * updates and after prop updates.
 */
package com.zenlafen.xelement.pickerview

import android.content.Context
import android.widget.TextView
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.behavior.ui.UIGroup
import com.zenlafen.tasm.behavior.ui.text.FlattenUIText
import com.zenlafen.tasm.behavior.ui.text.UIText

/**
 * This file defines a custom LynxUI component for the PickerView Column.
 */
open class LynxUIPickerViewColumn(context: LynxContext, params: Any?) :
    UIGroup<PickerViewColumnHostView>(context, params) {
    constructor(context: LynxContext) : this(context, null)

    /**
     * Set by setOnOptionsChanged and invoked after every option add or removal; nothing is called
     * while it is null.
     */
    private var onOptionsChanged: (() -> Unit)? = null

    /**
     * Walks the draw list from mDrawHead and counts only LynxUI nodes before child, so non-LynxUI
     * nodes don't shift positions. For a list A (LynxUI), B (not LynxUI), C (LynxUI), child, the
     * result is 2. If child is not in the list, the result is the count of all LynxUI nodes, which
     * places it last.
     */
    private fun getNonFlattenIndex(child: LynxBaseUI): Int {
        var index = 0
        var node = mDrawHead
        while (node != null && node != child) {
            if (node is LynxUI<*>) {
                index++
            }
            node = node.nextDrawUI
        }
        return index
    }

    /**
     * Resolve the label text for an option node.
     * Priority: originText (raw text/spans) > text (TextLayout) > TextView.text > recursive children.
     */
    private fun resolveOptionLabel(node: LynxBaseUI): CharSequence {
        if (node is FlattenUIText) {
            val originText = node.originText?.toString()?.trim().orEmpty()
            if (originText.isNotEmpty()) {
                return originText
            }
            val layoutText = node.text?.toString()?.trim().orEmpty()
            if (layoutText.isNotEmpty()) {
                return layoutText
            }
        } else if (node is UIText) {
            val originText = node.originText?.toString()?.trim().orEmpty()
            if (originText.isNotEmpty()) {
                return originText
            }
            val viewText = node.view?.text?.toString()?.trim().orEmpty()
            if (viewText.isNotEmpty()) {
                return viewText
            }
        }

        // Covers non-text UIs whose view is a TextView, and text nodes whose earlier sources were
        // blank.
        if (node is LynxUI<*>) {
            val textView = node.view
            if (textView is TextView) {
                val text = textView.text?.toString()?.trim().orEmpty()
                if (text.isNotEmpty()) {
                    return text
                }
            }
        }

        // Used when no direct text was found: child labels are trimmed and joined with no
        // separator, so children "1" and "2" give "12". A subtree with no text returns an empty
        // string.
        val children = node.children
        if (children.isNotEmpty()) {
            val builder = StringBuilder()
            for (child in children) {
                val childText = resolveOptionLabel(child).toString().trim()
                if (childText.isNotEmpty()) {
                    builder.append(childText)
                }
            }
            if (builder.isNotEmpty()) {
                return builder.toString()
            }
        }
        return ""
    }

    override fun createView(context: Context): PickerViewColumnHostView {
        // The resolver closes over this UI, so the host view calls back into resolveOptionLabel
        // whenever it needs an option label.
        return PickerViewColumnHostView(context).also { view ->
            view.optionLabelResolver = { node -> resolveOptionLabel(node) }
        }
    }

    override fun onNodeReady() {
        super.onNodeReady()
        // Apply option styles once the node is ready.
        view.refreshOptionStylesIfChanged()
    }

    override fun onLayoutUpdated() {
        super.onLayoutUpdated()
        // Refresh option styles after layout is updated.
        view.refreshOptionStylesIfChanged()
    }

    override fun onPropsUpdated() {
        super.onPropsUpdated()
        // Refresh option styles after props are updated.
        view.refreshOptionStylesIfChanged()
    }

    fun setOnScrollStart(listener: () -> Unit) {
        view.setOnScrollStart(listener)
    }

    fun setOnSelectionSettled(listener: (Int) -> Unit) {
        view.setOnSelectionSettled(listener)
    }

    fun setOnScrollEnd(listener: () -> Unit) {
        view.setOnScrollEnd(listener)
    }

    fun setIndicatorHeightPx(heightPx: Int) {
        view.setIndicatorHeightPx(heightPx)
    }

    fun setSelectedIndex(index: Int, emitEvent: Boolean) {
        view.setSelectedIndex(index, emitEvent)
    }

    fun setOnOptionsChanged(listener: () -> Unit) {
        onOptionsChanged = listener
    }

    override fun needCustomLayout(): Boolean {
        return true
    }

    override fun canHaveFlattenChild(): Boolean {
        return false
    }

    override fun insertChild(child: LynxBaseUI, index: Int) {
        super.insertChild(child, index)
    }

    override fun insertChildWhenRebuildView(child: LynxBaseUI?) {
        if (child == null) {
            return
        }
        // The position comes from the draw list, because this callback receives no index.
        val insertIndex = getNonFlattenIndex(child)
        view.addOptionNode(child, insertIndex)
        onOptionsChanged?.invoke()
    }

    override fun insertView(child: LynxUI<*>?) {
        if (child == null) {
            return
        }
        val insertIndex = getNonFlattenIndex(child)
        view.addOptionNode(child, insertIndex)
        onOptionsChanged?.invoke()
    }

    override fun removeChild(child: LynxBaseUI) {
        // Only LynxUI children that onRemoveChild accepts are removed; any other child leaves the
        // host view and the listener untouched.
        if (child !is LynxUI<*> || !onRemoveChild(child)) {
            return
        }
        removeView(child)
    }

    override fun removeView(child: LynxBaseUI) {
        view.removeOptionNode(child)
        onOptionsChanged?.invoke()
    }
}
