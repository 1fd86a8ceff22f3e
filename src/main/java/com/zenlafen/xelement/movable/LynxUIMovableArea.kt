/*
 * Hosts movable views inside a UIGroup by keeping every child's Android view attached directly to
 * the host view. It finds the first child that is, or whose shadow proxy wraps, a
 * LynxUIMovableView, and hands that view and the scale-area flag to the host. Every insert,
 * removal, layout pass, node-ready event and prop update ends in syncPrimaryMovableView. That way
 * the host's primary view and each movable child's gesture and bounds state follow the current
 * child list.
 */
package com.zenlafen.xelement.movable

import android.content.Context
import android.view.ViewGroup

import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.behavior.ui.UIGroup
import com.zenlafen.tasm.behavior.ui.UIShadowProxy

open class LynxUIMovableArea(context: LynxContext, params: Any?) :
  UIGroup<MovableAreaHostView?>(context, params) {
  /**
   * Holds the "scale-area" prop value; it is false until the prop is set, and every sync reads it.
   */
  private var scaleArea = false

  constructor(context: LynxContext) : this(context, null)

  private fun ensureAllChildrenAttachedToHost() {
    val childCount = mChildren.size
    for (i in 0 until childCount) {
      val child = getChildAt(i)
      if (child is LynxUI<*>) {
        ensureChildAttachedToHost(child)
      }
    }
  }

  /**
   * Does nothing when the child has no view yet or already sits under the host, so repeated calls
   * add nothing.
   */
  private fun ensureChildAttachedToHost(child: LynxUI<*>) {
    val childView = child.view ?: return
    if (childView.parent === mView) {
      return
    }
    (childView.parent as? ViewGroup)?.removeView(childView)
    mView.addView(childView)
  }

  /**
   * Unwraps a UIShadowProxy one level so a proxied movable view still counts; any other child
   * yields null.
   */
  private fun resolveMovableViewUi(child: LynxBaseUI): LynxUIMovableView? {
    if (child is LynxUIMovableView) {
      return child
    }
    if (child is UIShadowProxy) {
      val childUi = child.child
      if (childUi is LynxUIMovableView) {
        return childUi
      }
    }
    return null
  }

  /**
   * The primary view is the first movable child in child order: children [text, proxy(movable A),
   * movable B] give A, and with no movable child the host gets null.
   */
  private fun syncPrimaryMovableView() {
    var movableViewUi: LynxUIMovableView? = null
    val childCount = mChildren.size
    for (i in 0 until childCount) {
      movableViewUi = resolveMovableViewUi(getChildAt(i))
      if (movableViewUi != null) {
        break
      }
    }

    mView.setScaleAreaEnabled(scaleArea)
    mView.setPrimaryMovableView(if (movableViewUi == null) null else movableViewUi.view)

    // This pass covers every movable child, not only the primary, and calls refreshLayout only
    // when syncContainerBounds reports true.
    val childCountForControl = mChildren.size
    for (i in 0 until childCountForControl) {
      val child = resolveMovableViewUi(getChildAt(i)) ?: continue
      child.view?.updateScaleGestureHandledByParent(scaleArea)
      if (child.syncContainerBounds()) {
        child.view?.refreshLayout()
      }
    }
  }

  override fun insertChild(child: LynxBaseUI, index: Int) {
    super.insertChild(child, index)
    syncPrimaryMovableView()
  }

  /**
   * A child that is not a LynxUI skips insertion and reattachment, but the sync still runs.
   */
  override fun insertChildWhenRebuildView(child: LynxBaseUI?) {
    if (child is LynxUI<*>) {
      super.insertChildWhenRebuildView(child)
      ensureChildAttachedToHost(child)
    }
    syncPrimaryMovableView()
  }

  override fun insertView(child: LynxUI<*>?) {
    super.insertView(child)
    if (child != null) {
      ensureChildAttachedToHost(child)
    }
    syncPrimaryMovableView()
  }

  override fun createView(context: Context): MovableAreaHostView? {
    return MovableAreaHostView(context)
  }

  override fun removeChild(child: LynxBaseUI) {
    super.removeChild(child)
    syncPrimaryMovableView()
  }

  @JvmName("isScaleAreaEnabled")
  fun isScaleAreaEnabled(): Boolean {
    return scaleArea
  }

  override fun onLayoutUpdated() {
    super.onLayoutUpdated()
    ensureAllChildrenAttachedToHost()
    syncPrimaryMovableView()
  }

  override fun onNodeReady() {
    super.onNodeReady()
    ensureAllChildrenAttachedToHost()
    syncPrimaryMovableView()
  }

  override fun onPropsUpdated() {
    super.onPropsUpdated()
    mView.setScaleAreaEnabled(scaleArea)
    syncPrimaryMovableView()
  }

  /**
   * The flag is stored before syncing so the sync sees the new value.
   */
  @LynxProp(name = "scale-area", defaultBoolean = false)
  fun setScaleAreaProp(value: Boolean) {
    scaleArea = value
    mView.setScaleAreaEnabled(value)
    syncPrimaryMovableView()
  }
}
