/*
 * Controls the AI bar entrance view on top of the IAIViewVisibility lifecycle; callers drive its
 * animations, feed it parameters and styling, and react through callbacks.
 */
package com.calverex.smart.ai.assistant.view

import com.calverex.smart.ai.assistant.data.AIBarShowStyle

interface IAIBarView : IAIViewVisibility{
    /**
     * show AI bar entrance
     * @param callback animation end of callback
     */
    fun showAIBarAnim(callback: () -> Unit)

    /**
     * hide AI bar entrance
     * @param callback animation end of callback
     */
    fun hideAIBarAnim(callback: () -> Unit)

    /**
     * Get current AI bar enum status
     */
    fun getAIBarShowStyle(): AIBarShowStyle

    /**
     * set AI bar chat on click listener
     * @param listener chat on click listener
     */
    fun setAIBarClickListener(listener: AIBarClickListener)

    /**
     * Set AI bar parameters
     * @param params AI Bar parameter
     */
    fun setAIBarParams(params: AIBarParams)

    /**
     * eg: setAIBarParams(HashMap().apply { put("stitching", "parameters") })
     * Set AI Bar route parameters
     * @param routeParams route appendix parameter
     */
    fun setAIBarParams(routeParams: Map<String, String>)

    /**
     * Set AI Bar theme supports dark or light modes
     * @param isDark true: dark theme mode，false: light theme mode
     */
    fun setAIBarInputThemeMode(isDark: Boolean)

    /**
     * Set AI Bar background color
     */
    fun setAIBarBackgroundColor(color: String)

}
