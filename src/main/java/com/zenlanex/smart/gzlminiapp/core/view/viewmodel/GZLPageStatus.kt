package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

/** Where a mini-app page's loading stands: waiting, rendered, drawn, or failed. */
enum class GZLPageStatus {
    PAGE_WAITING,
    PAGE_RENDER_FINISH,
    PAGE_DRAW_FINISH,
    PAGE_FAILURE
}
