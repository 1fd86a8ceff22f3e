/*
 * Declares an abstract MicroService that acts as a registry of SpaceSceneApi instances keyed by an
 * Int business code. registerSpaceSceneApi stores one instance for a code, and getSpaceSceneApi
 * looks it up. Its nullable result means a lookup can find nothing. The companion constants define
 * codes 0 to 6, and a caller registers and fetches with the same constant.
 */
package com.calverex.smart.scene.business.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.interfaces.SpaceSceneApi

/**
 * Service for managing SpaceSceneApi instances.
 */
abstract class SpaceSceneService : MicroService() {

    /**
     * The codes are plain Ints, so getSpaceSceneApi also accepts values outside 0 to 6, and what
     * it returns for them depends on the implementation.
     */
    companion object {
        // Normal home menu add operation
        const val SCENE_BIZ_CODE_HOME_MENU_ADD = 0

        // Home scene list filtering
        const val SCENE_BIZ_HOME_SCENE_LIST_FILTER = 1

        // Legacy recommendation list
        const val SCENE_BIZ_LEGACY_RECOMMEND_LIST = 2

        // Recommendation tab functionality
        const val SCENE_BIZ_RECOMMEND_TAB = 3

        // Scene creation type list
        const val SCENE_BIZ_CONSTRUCT_TYPE_LIST = 4

        // Scene condition type list
        const val SCENE_BIZ_CONDITION_TYPE_LIST = 5

        // Scene action type list
        const val SCENE_BIZ_ACTION_TYPE_LIST = 6
    }

    /**
     * Get registered SpaceSceneApi by biz code
     */
    abstract fun getSpaceSceneApi(sceneBizCode: Int): SpaceSceneApi?

    /**
     * Register SpaceSceneApi for specific biz code
     */
    abstract fun registerSpaceSceneApi(sceneBizCode: Int, spaceSceneApi: SpaceSceneApi)
}
