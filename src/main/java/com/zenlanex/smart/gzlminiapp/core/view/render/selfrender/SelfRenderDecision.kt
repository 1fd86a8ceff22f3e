/*
 * Decides whether self-rendering applies: renderer "native" with frameworkReady true selects it,
 * while "web", a null renderer or a framework that is not ready does not.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

/**
 * Pure decision logic for choosing the MP self-render path.
 */
object SelfRenderDecision {
    const val RENDERER_NATIVE = "native"
    const val RENDERER_WEB = "web"

    /**
     * Self-render is used only when the framework is ready and the renderer
     * is [RENDERER_NATIVE].
     */
    @JvmStatic
    fun shouldSelfRender(renderer: String?, frameworkReady: Boolean): Boolean =
        frameworkReady == true && RENDERER_NATIVE == renderer
}
