/*
 * The home's pop-up queue: pop-ups wait in their order (category, then priority) and show one at a
 * time, the next when the shown one is done; onDestroy drops the ones still waiting.
 */
package com.calverex.smart.home

class PopViewService : AbsPopViewService() {
    private val waiting = ArrayList<IPopView>()
    private var showing: IPopView? = null

    override fun addPopView(popView: IPopView) {
        if (waiting.any { it.tag() == popView.tag() } || showing?.tag() == popView.tag()) return
        waiting.add(popView)
        waiting.sortBy { it.order() }
        if (showing == null) showNext()
    }

    private fun showNext() {
        val next = waiting.removeFirstOrNull()
        showing = next
        next?.show {
            if (showing === next) showNext()
        }
    }

    override fun onDestroy() {
        waiting.clear()
        showing = null
    }
}
