/*
 * Routes a view click to one of many static handlers, choosing the handler by the integer
 * clickType. Each branch casts the stored target and extra to the types that handler needs and
 * passes the clicked view last. Nothing is checked at construction, so a clickType that does not
 * match the stored objects only fails, with a ClassCastException, when the view is clicked. Values
 * 0 through 28 have their own branches; any other value falls through to the LoftView handler.
 */
package com.calverex.smart.device_detail.cell

import android.app.Activity
import android.content.Context
import android.view.View

import com.calverex.smart.android.user.bean.UserLoginMultiterminalBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.room.adpter.RoomTagUpdateAdapter
import com.calverex.smart.familylist.ui.HomeFuncManager
import com.calverex.smart.message.base.activity.remind.AlarmPhoneSMSActivity
import com.calverex.smart.message.base.widget.calendar.BottomCalendarDialog
import com.calverex.smart.panel.common.ai.FloatingAgentConfig
import com.calverex.smart.panel.common.ai.FloatingAgentContainerView
import com.calverex.smart.panel.common.ai.PanelAIAgentFragment
import com.calverex.smart.panel.common.ai.ProductAIAgentAdapter
import com.calverex.smart.panel.common.ai.ProductAIAgentInfoBean
import com.calverex.smart.paneltab.ui.ThingPanelTabStatusView
import com.calverex.smart.personal.account.security.plug.adapter.MultiTerminalLogoutAdapter
import com.calverex.smart.personal.center.plug.cell.PersonalHeadCell
import com.calverex.smart.personal.core.bean.ProRightDataBean
import com.calverex.smart.personal.icon.choose.adapter.AvatarAdapter
import com.calverex.smart.personal.setting.dark.plug.CheckBoxTextViewHolder
import com.calverex.smart.personal.setting.plug.cell.AccountSecurityCell
import com.calverex.smart.personal.setting.plug.cell.LanguageDebugCell
import com.calverex.smart.personal.setting.plug.cell.LocalCloudSettingCell
import com.calverex.smart.personal.setting.plug.cell.LogoutCell
import com.calverex.smart.personal.setting.plug.cell.UnitCell
import com.calverex.smart.personal.setting.plug.cell.VoiceSettingCell
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.personal.setting.plug.cell.diyHome.DiyHomeCell
import com.calverex.smart.personal.setting.plug.cell.diyHome.DiyHomeProModeGoodsViewHolder
import com.calverex.smart.space.container.ability.edit.AbilityEditIconUIModel
import com.calverex.smart.space.container.ability.edit.AbilityEditIconViewHolder
import com.calverex.smart.space.container.module.SpaceLargeCardSceneHolder
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneUIModel
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchViewHolder
import com.calverex.smart.space.container.room.controller.SpacePageSceneHintSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneHintViewHolder
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneViewHolder
import com.calverex.smart.timer.ui.adapter.ChooseOptionAdapter
import com.calverex.smart.uibizcomponents.pull.ui.LoftView
import com.calverex.smart.uispec.list.operate.OnItemClickListener

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

/**
 * 按 clickType 把点击分发给对应的处理方法，target 与 extra 为处理方法所需的参数。
 */
class CellClickDispatcher : View.OnClickListener {
    /**
     * Chooses the branch in onClick. The same number must be used when the dispatcher is built and
     * when the handler is expected; for example, 3 always means a RoomTagUpdateAdapter target with
     * a RoomGroupBean extra.
     */
    val clickType: Int
    /**
     * Holds the handler's second argument, which is usually a Context, though several branches
     * store a bean, view holder, callback or view here instead.
     */
    val extra: Any?
    val target: Any?

    constructor(context: Context, cell: ClickableTextCell, clickType: Int) {
        // Shortcut for ClickableTextCell subclasses: the cell becomes target and the context
        // becomes extra. This matches branches 15 to 21, which expect a cell plus a Context; for
        // example, a LogoutCell built with clickType 18 reaches LogoutCell.onLogoutClick(cell,
        // context, v).
        this.clickType = clickType
        extra = context
        target = cell
    }

    /**
     * General form used by every other branch. The caller must pair type, target and extra exactly
     * as the matching branch casts them.
     */
    constructor(type: Int, target: Any?, extra: Any?) {
        clickType = type
        this.target = target
        this.extra = extra
    }


    /**
     * Branches 5 and 14 cast to Ref.ObjectRef<Any?> and Function1<Any?, Unit>; only the raw type
     * of these casts can be checked at runtime because the type arguments are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        // Every branch returns right after its handler, so the trailing LoftView call runs only
        // when no branch matched.
        when (clickType) {
            0 -> {
                SceneAutomationArcherCell.onSceneAutomationClick(target as SceneAutomationArcherCell, extra as Context, v)
                return
            }

            1 -> {
                SubDeviceMigrateArcherCell.onSubDeviceMigrateClick(target as SubDeviceMigrateArcherCell, extra as Context, v)
                return
            }

            2 -> {
                // Branch 2 stores the view holder in extra and the OnItemClickListener in target,
                // the reverse of what the names suggest.
                val holder = extra as AbsBaseViewHolder
                AbsBaseViewHolder.onItemViewClick(
                    target as OnItemClickListener,
                    holder,
                    v,
                )
                return
            }
            3 -> {
                RoomTagUpdateAdapter.onRoomTagClick(target as RoomTagUpdateAdapter, extra as RoomGroupBean, v)
                return
            }
            4 -> {
                HomeFuncManager.handleFamilyClick(target as HomeFuncManager, extra as Activity, v)
                return
            }
            5 -> {
                // The extra here is a Ref.ObjectRef, a mutable box, so the handler receives the
                // shared box rather than a copied value.
                AlarmPhoneSMSActivity.onSmsAlarmClick(target as AlarmPhoneSMSActivity, extra as Ref.ObjectRef<Any?>, v)
                return
            }
            6 -> {
                BottomCalendarDialog.onCalendarClick(target as BottomCalendarDialog, extra as Context, v)
                return
            }
            7 -> {
                FloatingAgentContainerView.onAgentConfigClick(target as FloatingAgentContainerView, extra as FloatingAgentConfig, v)
                return
            }
            8 -> {
                PanelAIAgentFragment.onAgentViewClick(target as PanelAIAgentFragment, extra as Context, v)
                return
            }
            9 -> {
                ProductAIAgentAdapter.onAgentInfoClick(target as ProductAIAgentAdapter, extra as ProductAIAgentInfoBean, v)
                return
            }
            10 -> {
                // Branch 10 stores a no-argument callback as target and the status view as extra.
                val statusView = extra as ThingPanelTabStatusView
                ThingPanelTabStatusView.onStatusViewClick(target as Function0<Unit>, statusView, v)
                return
            }

            11 -> {
                MultiTerminalLogoutAdapter.onLogoutClick(target as MultiTerminalLogoutAdapter, extra as UserLoginMultiterminalBean, v)
                return
            }

            12 -> {
                PersonalHeadCell.onHeadViewClick(target as PersonalHeadCell, extra as View, v)
                return
            }

            13 -> {
                AvatarAdapter.AvatarViewHolder.onAvatarClick(target as AvatarAdapter.AvatarViewHolder, extra as AvatarAdapter, v)
                return
            }

            14 -> {
                // A one-argument callback travels in extra while the view holder is the target.
                CheckBoxTextViewHolder.onCheckBoxClick(target as CheckBoxTextViewHolder, extra as Function1<Any?, Unit>, v)
                return
            }

            15 -> {
                AccountSecurityCell.onAccountSecurityClick(target as AccountSecurityCell, extra as Context, v)
                return
            }
            16 -> {
                LanguageDebugCell.onLanguageDebugClick(target as LanguageDebugCell, extra as Context, v)
                return
            }

            17 -> {
                // This handler takes the Context first and the cell second, unlike its neighbours;
                // branch 20 does the same.
                LocalCloudSettingCell.onLocalCloudSettingClick(extra as Context, target as LocalCloudSettingCell, v)
                return
            }
            18 -> {
                LogoutCell.onLogoutClick(target as LogoutCell, extra as Context, v)
                return
            }

            19 -> {
                UnitCell.onUnitClick(target as UnitCell, extra as Context, v)
                return
            }

            20 -> {
                VoiceSettingCell.onVoiceSettingClick(extra as Context, target as VoiceSettingCell, v)
                return
            }

            21 -> {
                DiyHomeCell.onDiyHomeClick(target as DiyHomeCell, extra as Context, v)
                return
            }

            22 -> {
                DiyHomeProModeGoodsViewHolder.onGoodsClick(target as DiyHomeProModeGoodsViewHolder, extra as ProRightDataBean, v)
                return
            }

            23 -> {
                AbilityEditIconViewHolder.onIconClick(target as AbilityEditIconViewHolder, extra as AbilityEditIconUIModel, v)
                return
            }
            24 -> {
                SpaceLargeCardSceneHolder.onSceneClick(target as SpaceLargeCardSceneHolder, extra as SpaceLargeCardSceneUIModel, v)
                return
            }
            25 -> {
                // Branch 25 puts the UI model in target and the holder in extra, which is the
                // opposite of branches 26 and 27.
                SpacePageBooleanSwitchViewHolder.onSwitchClick(
                    target as SpacePageBooleanSwitchSpaceLayoutUIModel,
                    extra as SpacePageBooleanSwitchViewHolder,
                    v
                )
                return
            }
            26 -> {
                SpacePageSceneHintViewHolder.onSceneHintClick(
                    target as SpacePageSceneHintViewHolder,
                    extra as SpacePageSceneHintSpaceLayoutUIModel,
                    v
                )
                return
            }
            27 -> {
                SpacePageSceneViewHolder.onSceneClick(target as SpacePageSceneViewHolder, extra as SpacePageSceneSpaceLayoutUIModel, v)
                return
            }

            28 -> {
                // Extra is the ChooseOptionHolder, the row's view holder, and the adapter is the
                // target.
                ChooseOptionAdapter.onOptionClick(target as ChooseOptionAdapter, extra as ChooseOptionAdapter.ChooseOptionHolder, v)
                return
            }
        }
        // This default handles every clickType outside 0 to 28; for example, clickType 29 or -1
        // ends here. It still casts target to LoftView and extra to Activity, so an unrelated
        // object with an unknown type throws here.
        LoftView.onLoftClick(target as LoftView, extra as Activity, v)
    }
}
