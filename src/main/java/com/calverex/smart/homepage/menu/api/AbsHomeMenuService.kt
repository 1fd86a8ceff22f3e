/*
 * Base service for the home menu, where subclasses implement the IMenuApi registry along with
 * entry points for AI assistant, AI chat and older speech features, and each entry point is paired
 * with a flag query so callers can check it before routing.
 */
package com.calverex.smart.homepage.menu.api

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService

/**
 * @description 首页菜单Service
 */
abstract class AbsHomeMenuService :
    MicroService() , IMenuApi{
    abstract fun routeToAiAssistant(context: Context)

    abstract fun getAiAssistantImg(): Int

    abstract fun checkSpeech()


   abstract fun isAiAssistantEnabled() : Boolean


   /**
     * ai chat
     */
    abstract fun routeToAiChat(context: Context)

   abstract fun isAiShowInNav() : Boolean

    /**
     * ai pull
     */
    abstract fun isAiPullEnabled() : Boolean


    /**
     * ai assistant pull
     */
    abstract fun isAiAssistantPullEnabled(): Boolean

    /**
     * ai chat
     */
    abstract fun isAiChatEnabled():Boolean

   /**
    * speech old
    */
    abstract fun routeToOldSpeech(context: Context)

    abstract fun isOldSpeechEnabled():Boolean

    /**
     * Receives the context and lifecycle owner of the container once that container has been
     * created.
     */
    abstract fun onContainerCreated(context : Context, lifecycleOwner : LifecycleOwner)
}
