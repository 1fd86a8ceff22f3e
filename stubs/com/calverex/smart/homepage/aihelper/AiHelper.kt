/*
 * Stand-in for the app's AIHelp customer-service SDK wrapper (com.calverex.smart.homepage.aihelper):
 * the SDK is not in this build, so there is no user info to sync and no AIHelp page to open. The
 * cells that use it show only when the pack config names an AIHelp configuration ("aihelp_config"),
 * which this app does not. Without the SDK there are no help messages: an unread count asked for is
 * 0, told to the listeners.
 */
package com.calverex.smart.homepage.aihelper

object AiHelper {
    interface AIHelpMsgListener {
        fun onMsgCount(count: Int)
    }

    private val listeners = java.util.concurrent.CopyOnWriteArrayList<AIHelpMsgListener>()

    @JvmStatic
    fun addListener(listener: AIHelpMsgListener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun fetchUnreadCount() {
        listeners.forEach { it.onMsgCount(0) }
    }

    /** Would ask the SDK for the user's privacy switch; there is none to ask. */
    @JvmStatic
    fun getPrivacySwitchStatus() {
    }

    /** Would hand the signed-in user's info to the SDK. */
    @JvmStatic
    fun syncInfo() {
    }

    /** Would open the SDK's help page. */
    @JvmStatic
    fun enterAIHelpPage() {
    }
}
