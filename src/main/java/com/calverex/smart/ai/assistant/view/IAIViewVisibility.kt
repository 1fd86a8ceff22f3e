/*
 * Lifecycle hooks for a view's show, visible, invisible and hide transitions.
 */
package com.calverex.smart.ai.assistant.view

/**
 * View visibility interface
 */
interface IAIViewVisibility {
    fun onShow()

    fun onVisible()

    fun onInvisible()

    fun onHide()
}
