/*
 * Implements one View.OnClickListener that routes a click to a static handler on one of eleven
 * adapter classes, passing the owner, the position and the clicked view. The case index, owner and
 * position are fixed at construction, so this one class can stand in for many per-row listeners.
 */
package app.adapter.clicks;

import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreAuthInfoDetailAdapter;
import com.calverex.smart.activator.activation.ui.adapter.ActivatorListAdapter;
import com.calverex.smart.activator.device.guide.ui.adapter.ChangeConfigWayAdapter;
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListAdapter;
import com.calverex.smart.activator.search.result.room.RoomItemSelectAdapter;
import com.calverex.smart.device.restart.adapter.TimerDayOptionListAdapter;
import com.calverex.smart.family.roomwithtag.adapter.RoomsDragSortAdapter;
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbDeviceNoFamilyAdapter;
import com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter.AbsShopMallDetailAdapter;
import com.calverex.smart.widget.common.action_sheet.OptionsAdapter;

// Shared click listener carrying an owner and a position; caseIndex selects the handler.
public final class AdapterClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object owner;
    /**
     * Fixed when the listener is built, so if the row later moves, the handler still gets the old
     * position.
     */
    public final int position;

    public AdapterClickListener(Object owner, int position, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The owner is cast only here, so pairing an index with an owner of the wrong type throws
        // ClassCastException on click, not at construction; a null owner passes the cast as null.
        switch (caseIndex) {
            case 0:
                // Cases 0 and 6 target two distinct TimerDayOptionListAdapter classes in different
                // packages; this is the imported one.
                TimerDayOptionListAdapter.a(
                        (TimerDayOptionListAdapter) owner, position, v);
                return;
            case 1:
                // Here the owner must be the nested OnItemClickListner type, not the adapter.
                GZLMoreAuthInfoDetailAdapter.a(
                        (GZLMoreAuthInfoDetailAdapter.OnItemClickListner) owner, position, v);
                return;
            case 2:
                SubDeviceConfigHelpListAdapter.a(
                        (SubDeviceConfigHelpListAdapter) owner, position, v);
                return;
            case 3:
                RoomItemSelectAdapter.a((RoomItemSelectAdapter) owner, position, v);
                return;
            case 4:
                RoomsDragSortAdapter.a((RoomsDragSortAdapter) owner, position, v);
                return;
            case 5:
                NodisturbDeviceNoFamilyAdapter.a(
                        (NodisturbDeviceNoFamilyAdapter) owner, position, v);
                return;
            case 6:
                com.calverex.smart.timer.ui.adapter.TimerDayOptionListAdapter.a(
                        (com.calverex.smart.timer.ui.adapter.TimerDayOptionListAdapter) owner,
                        position,
                        v);
                return;
            case 7:
                OptionsAdapter.a((OptionsAdapter) owner, position, v);
                return;
            case 8:
                ActivatorListAdapter.a((ActivatorListAdapter) owner, position, v);
                return;
            case 9:
                ChangeConfigWayAdapter.a((ChangeConfigWayAdapter) owner, position, v);
                return;
            // Covers index 10 and every unlisted value; for example index 42 still casts the owner
            // to AbsShopMallDetailAdapter.
            default:
                AbsShopMallDetailAdapter.a((AbsShopMallDetailAdapter) owner, position, v);
                return;
        }
    }
}
