/*
 * Stand-in for the app's AIHelp customer-service SDK wrapper (com.calverex.smart.homepage.aihelper):
 * the SDK is not in this build, so there is no user info to sync and no AIHelp page to open. The
 * cells that use it show only when the pack config names an AIHelp configuration ("aihelp_config"),
 * which this app does not.
 */
package com.calverex.smart.homepage.aihelper

object AiHelper {
    /** Would hand the signed-in user's info to the SDK. */
    @JvmStatic
    fun syncInfo() {
    }

    /** Would open the SDK's help page. */
    @JvmStatic
    fun enterAIHelpPage() {
    }
}
