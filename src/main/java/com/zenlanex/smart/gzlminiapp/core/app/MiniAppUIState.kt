package com.zenlanex.smart.gzlminiapp.core.app

/** A launching mini app's run state, as its launch steps move it on (`MiniAppUIStateManager`). */
class MiniAppUIState {
    enum class State {
        CREATED,
        PREPARING_START,
        WAITING,
        LOADING,
        RENDER_PROCESSING,
        PREPARING_RENDER,
        PREPARING_TOPBAR
    }
}
