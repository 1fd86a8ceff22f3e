/*
 * Defines the home-page scene contract over rule type T. sceneTab publishes (SceneType, flag)
 * pairs alongside its internalSceneTab counterpart. Scene lists come as a one-shot load, a remote
 * load, or an observable simple list paired with refreshSimpleSceneAll, and each of these takes an
 * optional relationId defaulting to null.
 */
package com.calverex.smart.scene.business.aircraft.service

import com.calverex.scene.core.model.ILinkageRule
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

abstract class PlugHomeScenePedestalService<T : ILinkageRule> : MicroService() {
    /**
     * 场景标签数据流
     * @param value Pair<SceneType, Boolean> 对应场景类型 和 标记
     **/
    abstract val sceneTab: Flow<Pair<SceneType, Boolean>>

    /**
     * 获取全部场景
     * @param relationId Long?
     * @return List<T?>
     */
    abstract suspend fun getSceneAll(relationId: Long? = null) :List<T?>

    /**
     * Returns non-null elements wrapped in Result, whereas getSceneAll returns a bare list whose
     * entries may be null.
     */
    abstract suspend fun getRemoteSimpleSceneAll(relationId: Long? = null) :Result<List<T>>

    abstract fun getSimpleSceneAll(relationId: Long? = null): Flow<MutableList<T>>
    /**
     * 刷新简单场景列表
     * @param relationId Long?
     */
    abstract suspend fun refreshSimpleSceneAll(relationId: Long? = null)

    abstract val internalSceneTab: Channel<Pair<SceneType, Boolean>>

}
