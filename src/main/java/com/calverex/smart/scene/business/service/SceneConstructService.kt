/*
 * Declares the contract for building and editing a scene: opening the construct-guide,
 * scene-detail, effective-period and icon-style screens, and changing the scene being edited.
 * Callers read the latest draft with getEditScene. They write changes back as a whole scene,
 * single or listed conditions and actions, pre-conditions or external conditions, most of them
 * with an optional index. That draft is the shared state, and the implementing subclass owns it.
 * Older launchers keep deprecated overloads whose ReplaceWith hints point to the newer signatures.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import java.io.Serializable

/**
 * Every member is abstract, so all behaviour comes from a subclass. The default argument values
 * declared on these abstract methods are the ones callers get, because Kotlin does not let an
 * override declare its own defaults.
 */
abstract class SceneConstructService : MicroService() {
    /**
     * Deprecated at warning level only, so existing calls still compile. The ReplaceWith hint lets
     * the IDE rewrite them to the Bundle overload.
     */
    @Deprecated("Obsolete api", ReplaceWith("launchConstructGuideActivity(context, bundle)"))
    abstract fun launchConstructGuideActivity(context: Context)

    abstract fun launchConstructGuideActivity(context: Context, bundle: Bundle)

    abstract fun launchSceneDetailActivity(
        context: Context,
        sceneId: String? = null,
        source: String? = null,
        param: Serializable? = null,
        requestCode: Int? = null
    )

    /**
     * A call that gives only context, sceneId, source and param matches both overloads. Kotlin
     * prefers the candidate that leaves fewer defaults unfilled: 0 here against 1 for requestCode.
     * Such a call therefore binds to this deprecated overload.
     */
    @Deprecated("Obsolete api", ReplaceWith("launchSceneDetailActivity(context, sceneId, source, param, requestCode)"))
    abstract fun launchSceneDetailActivity(
        context: Context,
        sceneId: String? = null,
        source: String? = null,
        param: Serializable? = null
    )

    /**
     * 打开场景详情页面
     * @param sceneId 场景id
     * @param bizType 业务类型
     * @param bizAction 匹配布局
     */
    @Deprecated("Obsolete api", ReplaceWith("launchBizSceneDetailActivity(context, source, sceneId, bizType, bizAction)"))
    abstract fun launchBizSceneDetailActivity(
        context: Context,
        sceneId: String,
        bizType: String,
        bizAction: String
    )

    /**
     * All four trailing parameters are String, so the compiler cannot catch a swapped source and
     * sceneId. source comes before sceneId here, unlike the deprecated overload, so named
     * arguments are the safe way to call it.
     */
    abstract fun launchBizSceneDetailActivity(
        context: Context,
        source: String,
        sceneId: String,
        bizType: String,
        bizAction: String
    )

    /**
     * The return type is a non-null String, so an implementation must return some value or throw,
     * even for an unknown deviceId.
     */
    abstract fun getInfraredExt(context: Context, deviceId: String): String

    /**
     * 获取场景编辑的最新数据
     */
    abstract fun getEditScene(context: Context): NormalScene

    /**
     * 更新编辑场景数据
     */
    abstract fun updateEditScene(context: Context, normalScene: NormalScene, index: Int? = null)

    /**
     * 更新编辑场景数据
     */
    abstract fun updateEditSceneCondition(
        context: Context,
        condition: SceneCondition,
        index: Int? = null
    )

    /**
     * 更新编辑场景数据
     */
    abstract fun updateEditSceneStatusCondition(
        context: Context,
        condition: SceneCondition,
        index: Int? = null
    )

    /**
     * 更新编辑场景数据
     */
    abstract fun updateEditSceneAction(
        context: Context,
        action: SceneAction,
        index: Int? = null
    )

    /**
     * 更新编辑场景数据
     */
    abstract fun updateEditSceneActions(
        context: Context,
        actions: List<SceneAction>,
        index: Int? = null
    )

    /**
     * 更新编辑场景数据
     */
    abstract fun replaceEditSceneActionWithList(
        context: Context,
        index: Int,
        actions: List<SceneAction>
    )

    /**
     * 更新编辑场景前置条件
     */
    abstract fun updateEditScenePreCondition(
        context: Context,
        scenePreConditions: List<PreCondition>? = null,
    )

    /**
     * 更新编辑场景外部条件
     */
    abstract fun updateEditSceneExtCondition(
        context: Context,
        bindRoomIds: List<Long> = ArrayList(),
        showTop: Boolean? = false,
    )

    /**
     * 追加编辑场景条件
     */
    abstract fun appendEditSceneConditions(
        context: Context,
        conditions: List<SceneCondition>,
        index: Int? = null,
    )

    /**
     * 追加编辑场景状态条件
     */
    abstract fun appendEditSceneStatusConditions(
        context: Context,
        conditions: List<SceneCondition>,
        index: Int? = null,
    )

    /**
     * 清除无网关设备动作
     */
    abstract fun clearActionInDevWithoutGateway(
        context: Context,
        param: WithoutGatewayParamBean
    ): Boolean

    /**
     * These const vals are inlined into calling code at compile time. A changed value reaches
     * other modules only after they are recompiled.
     */
    companion object {
        const val INITIAL_TAB_AUTO = "auto"
        const val INITIAL_TAB_MANUAL = "manual"
        const val INITIAL_TAB_APP = "app"
        const val EXTRA_INITIAL_TAB = "initialTab"
    }

    /**
     * 打开操作生效时间界面
     *
     * @param context 上下文
     * @param preConditionString 当前的前置条件数据
     * @param isFromRn 是否是从RN进入此界面
     * @param resultLauncher 选择之后，回调的处理
     */
    abstract fun launchEffectivePeriodActivity(
        context: Context,
        preConditionString: String,
        isFromRn: Boolean,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )

    /**
     * 打开场景图标选择界面
     *
     * @param context 上下文
     * @param color 颜色（eg：#FE2221）
     * @param icon 图片名（eg：5_yuandian）
     * @param isFromRn 是否是从RN进入此界面（默认不是）
     */
    abstract fun launchIconStyleActivity(
        context: Context,
        color: String,
        icon: String,
        isFromRn: Boolean = false
    )

}
