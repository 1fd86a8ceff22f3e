/*
 * Fixed launch failure codes and messages, kept as one closed set of cases that the launch
 * reporter turns into a result.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

sealed class SelfRenderError(
    val errorCode: Int,
    val errorMsg: String,
) {
    object FrameworkNotInstalled : SelfRenderError(1001, "framework not installed")
    object ResourceNotFound : SelfRenderError(1002, "resource not found")
    object VersionMismatch : SelfRenderError(1003, "version mismatch")
    /**
     * The only case that carries caller text; its message is the fixed prefix followed by the
     * given detail.
     */
    class RenderError(detail: String) : SelfRenderError(1004, "render error: $detail")
}
