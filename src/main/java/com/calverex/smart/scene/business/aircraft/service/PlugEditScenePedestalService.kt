/*
 * Defines the editing contract for a scene built from conditions P, actions T and a rule E.
 * setEditScene seeds the edited scene, the update, sort and remove methods change its actions and
 * conditions, and saveEditScene or saveScene persist a rule and return the resulting E. editScene
 * exposes the current scene to observers, internalEditScene is the same-typed counterpart kept
 * beside it, and hasChange records whether the page was modified. Several suspend loaders return
 * an E for a sceneId, and only getSceneDetail takes an isForce flag.
 */
package com.calverex.smart.scene.business.aircraft.service

import com.calverex.scene.core.model.IAction
import com.calverex.scene.core.model.ICondition
import com.calverex.scene.core.model.ILinkageRule
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class PlugEditScenePedestalService<P : ICondition, T : IAction, E : ILinkageRule> : MicroService() {

    /**
     * 编辑场景
     */
    abstract val editScene: StateFlow<E>

    /**
     * 页面是否有改变
     */
    abstract var hasChange: Boolean

    abstract val nameEvent : Flow<Result<E>>


    abstract val internalEditScene : MutableStateFlow<E>
    /**
     * 设置编辑场景的 数据
     * @param [normalScene]
     */
    abstract fun setEditScene(normalScene: E)


    /**
     * 保存场景
     * @param [sceneData]
     */
    abstract suspend fun saveEditScene(
        needCleanGidSid: Boolean? = null,
        relationId: Long? = null,
        sceneData: E
    ): E

    /**
     * 获取场景详情
     * @param [sceneId]
     * @return [E]
     */
    abstract suspend fun getSceneDetail(
        relationId : Long? = null,
        sceneId: String,
        isForce: Boolean
    ): E

    /**
     * 获取详情页的场景数据
     * @param [sceneId]
     * @return [E]
     */
    abstract suspend fun getSceneDetailData(
        relationId: Long? = null,
        sceneId: String
    ): E

    /**
     * The out projection lets callers pass a list of any subtype of T, while implementations can
     * read its elements as T but cannot insert into it.
     */
    abstract fun updateActionList(sceneActions: MutableList<out T>)
    abstract fun updateAction(sceneActions: MutableList<out T>, index: Int? = null)

    abstract fun sortAction(sortActions: MutableList<out T>)

    abstract fun removeAction(action: T)

    abstract fun updateCondition(sceneConditions: P, index: Int? = null)

    abstract fun removeCondition(condition: P)

    abstract suspend fun getSceneDetailFromNet(
        relationId : Long? = null,
        sceneId: String
    ): E

    /**
     * Differs from saveEditScene only by lacking the needCleanGidSid option; both take an optional
     * relationId defaulting to null.
     */
    abstract suspend fun saveScene(
        relationId: Long? = null,
        sceneData: E
    ): E

    abstract suspend fun getSimpleScene(
        relationId : Long? = null,
        sceneId: String
    ): E

}
