/*
 * Declares an abstract MicroService that refreshes app widgets from a Context. The current entry
 * point takes an action string and an optional Bundle. The companion constants are the action
 * strings and the extra key for those calls, and EXTRA_MANUAL_ID names the extra that carries a
 * manual scene id alongside EXECUTE_MANUAL.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.service.MicroService

/**
 * The Bundle in refreshWidgetWithActionAndData is nullable, so implementations must handle actions
 * sent without data.
 */
abstract class SceneWidgetService: MicroService() {
    /**
     * send broadcast to refresh widgets
     */
    @Deprecated(message = "Obsolete api", replaceWith = ReplaceWith("refreshWidgetWithActionAndData(context, action, bundle)"))
    abstract fun refreshWidget(context: Context)

    @Deprecated(message = "Obsolete api", replaceWith = ReplaceWith("refreshWidgetWithActionAndData(context, action, bundle)"))
    abstract fun refreshWidgetWithAction(context: Context, action: String)

    /**
     * Update widget UI
     */
    abstract fun refreshWidgetWithActionAndData(context: Context, action: String, bundle: Bundle?)

    companion object{
        // This is the action value for a UI update, passed as the action argument of
        // refreshWidgetWithActionAndData.
        const val UPDATE_WIDGET_UI="scene_widget_action_update"
        /**
         * Cold start page
         */
        const val LAUNCH_APP="scene_widget_action_launch_app"

        /**
         * execute manual scene
         */
        const val EXECUTE_MANUAL="scene_widget_action_execute_manual"

        /**
         * login/LOGOUT
         */
        const val LOGIN_OR_LOGOUT="scene_widget_action_login_or_logout"

        /**
         * key: An ID that executes a manual scenario
         */
        const val EXTRA_MANUAL_ID="extra_scene_widget_manual_id"
    }
}
