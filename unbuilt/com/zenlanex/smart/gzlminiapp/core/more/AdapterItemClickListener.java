/*
 * Lets one View.OnClickListener class serve list items across many adapters, view holders and
 * screens. Each instance stores a target, an item, the item's position and a type code. On a click
 * it passes them to the static handler that the type selects. Nothing is checked when the listener
 * is built: target and item are cast only when a click arrives.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.roomwithtag.adapter.DevChooseRoomsAdapter;
import com.calverex.smart.family.roomwithtag.adapter.DragRoomItem;
import com.calverex.smart.family.roomwithtag.adapter.DragRoomTextAdapter;
import com.calverex.smart.message.base.activity.remind.adapter.AlarmDeviceListAdapter;
import com.calverex.smart.message.base.activity.remind.adapter.AlarmListAdapter;
import com.calverex.smart.message.base.adapter.message.MessageListAdapter;
import com.calverex.smart.message.base.adapter.message.MessageMarketingViewHolder;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean;
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig;
import com.calverex.smart.sharedevice.ui.MatterSharedDetailActivity;
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageSceneViewHolder;
import com.calverex.smart.widget.common.popover.ThingCommonPopoverAdapter;
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption;

import java.util.Map;

// Routes a list item click, with its position and item, to the owner's handler chosen by type.
public final class AdapterItemClickListener implements View.OnClickListener {
   /**
    * Type code that selects the handler. Codes 0 to 7 each pick their own case; any other value
    * falls to the popover option handler.
    */
   public final int type;
   /**
    * Owner whose handler runs. It is held as Object so one class can serve every case, and its
    * runtime class must match the type code.
    */
   public final Object target;
   /**
    * Item's position in its list, passed to the handler unchanged.
    */
   public final int position;
   public final Object item;

   /**
    * Takes position before item, while the other constructor takes item before position. Both fill
    * the same fields, so only the argument order at the call site tells the overloads apart.
    */
   public AdapterItemClickListener(RecyclerView.Adapter adapter, int position, Object item, int type) {
      this.type = type;
      this.target = adapter;
      this.position = position;
      this.item = item;
   }

   public AdapterItemClickListener(Object target, Object item, int position, int type) {
      this.type = type;
      this.target = target;
      this.item = item;
      this.position = position;
   }

   /**
    * The handlers take target, item and position in different orders. For example, case 1 passes
    * the item before the position, while case 2 passes the position first. A type code that does
    * not match the stored objects makes the casts throw ClassCastException.
    */
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            SettingPermissionAdapter.onPermissionItemClick((SettingPermissionAdapter)this.target, (Map.Entry)this.item, this.position, view);
            break;
         case 1:
            DevChooseRoomsAdapter.onRoomItemClick((DevChooseRoomsAdapter)this.target, (DevChooseRoomsAdapter.RoomChooseUIItem)this.item, this.position, view);
            break;
         case 2:
            DragRoomTextAdapter.onRoomItemClick((DragRoomTextAdapter)this.target, this.position, (DragRoomItem)this.item, view);
            break;
         case 3:
            AlarmDeviceListAdapter.onDeviceItemClick((AlarmDeviceListAdapter)this.target, this.position, (WarnDeviceBean.WarnDevice)this.item, view);
            break;
         case 4:
            AlarmListAdapter.onAlarmItemClick((WarnDeviceConfig)this.target, (AlarmListAdapter)this.item, this.position, view);
            break;
         case 5:
            MessageMarketingViewHolder.onMarketingItemClick((MessageListAdapter.OnItemClickListener)this.target, (MessageStatusBean)this.item, this.position, view);
            break;
         case 6:
            MatterSharedDetailActivity.onSharedItemClick((MatterSharedDetailActivity)this.target, (String)this.item, this.position, view);
            break;
         case 7:
            SpacePageSceneViewHolder.onSceneItemClick((SpacePageSceneViewHolder)this.target, (SpacePageSceneSpaceLayoutUIModel)this.item, this.position, view);
            break;
         // Reached for every code from 8 upward and for any negative code. The target is treated
         // as ThingCommonPopoverAdapter and the item as ThingCommonPopoverOption.
         default:
            ThingCommonPopoverAdapter.onOptionClick((ThingCommonPopoverAdapter)this.target, this.position, (ThingCommonPopoverOption)this.item, view);
      }

   }
}
