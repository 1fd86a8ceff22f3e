/*
 * Implements a single View.OnClickListener that routes a click to one of thirty static handlers,
 * picked by the case index given at construction. Each handler gets the stored owner, the stored
 * argument and the clicked view. Owner and argument are held as Object and cast to the handler's
 * types only at click time, so the index must be paired with matching objects when the listener is
 * built. In most cases the owner is the adapter, cell or screen that declares the handler, and the
 * argument is a data item, Context or View.
 */
package app.ui.clicks;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.more.GZLBasicInfoDialogManager;
import com.zenlanex.smart.gzlminiapp.core.more.GZLDropDownMore;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLHalfPageManager;
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutSmartApiTestBinding;
import com.zenlanex.smart.gzlminiapp.ide.dtools.DToolsSmartApiTestFragment;
import com.calverex.device.base.info.cell.DevEditPositionCell;
import com.calverex.evaluation.adapter.EvaluationChooseAdapter;
import com.calverex.smart.activator.core.kit.bean.LinkModeStepBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.device.guide.databinding.ActivatorDialogCheckWifiInfoBinding;
import com.calverex.smart.activator.device.guide.ui.activity.CheckBoxDetailActivity;
import com.calverex.smart.activator.device.guide.ui.dialog.CheckWifiInfoDialog;
import com.calverex.smart.activator.device.guide.ui.fragment.ConfirmProtocolFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetStepFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.ProtocolModeAdapter;
import com.calverex.smart.activator.device.guide.ui.fragment.StaticIPInputFragment;
import com.calverex.smart.activator.home.entrance.autoscan.adapter.SearchedDevGridStyleAdapter;
import com.calverex.smart.activator.home.entrance.autoscan.widget.FindNewDeviceTipView;
import com.calverex.smart.activator.home.entrance.devicelist.ui.adapter.ActivatorAllHandLeftAdapter;
import com.calverex.smart.activator.input.wifi.adapter.ApHotSpotListAdapter;
import com.calverex.smart.activator.input.wifi.adapter.WifiFreqListAdapter;
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.search.result.ui.adapter.SearchDeviceListAdapter;
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView;
import com.calverex.smart.device.evaluation.bean.LabelsBean;
import com.calverex.smart.device_detail.adapter.ElectionGatewayAdapter;
import com.calverex.smart.device_detail.cell.CheckDeviceNetworkArcherCell;
import com.calverex.smart.device_detail.cell.DeviceInfoArcherCell;
import com.calverex.smart.device_detail.cell.DeviceRestartCell;
import com.calverex.smart.device_detail.cell.GroupEditDeviceArcherCell;
import com.calverex.smart.device_detail.cell.HelpAndFeedbackArcherCell;
import com.calverex.smart.device_detail.cell.ZalriVexRechargeArcherCell;
import com.calverex.smart.device_detail.cell.NetSettingArcherCell;
import com.calverex.smart.device_detail.cell.ProductInstructionArcherCell;
import com.calverex.smart.device_detail.cell.RecommendProductArcherCell;
import com.calverex.smart.sdk.bean.DeviceBean;

import kotlin.jvm.functions.Function0;

// Shared click listener; caseIndex selects which handler receives owner and argument.
public final class ClickDispatcher implements View.OnClickListener {
    public final int caseIndex;
    public final Object owner;
    /**
     * Holds the second value the chosen handler needs; its type depends on the case index and may
     * be a data bean, Context, View, String or fragment.
     */
    public final Object argument;

    /**
     * The parameter order differs from the position-based adapter listener: the index comes first
     * here, then the owner, then the argument.
     */
    public ClickDispatcher(int caseIndex, Object owner, Object argument) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        // A null owner or argument passes the cast and reaches the handler as null; a non-null
        // object of the wrong type throws ClassCastException here on click.
        switch (caseIndex) {
            case 0:
                EvaluationChooseAdapter.a((EvaluationChooseAdapter) owner, (LabelsBean) argument, v);
                return;
            case 1:
                GZLBasicInfoDialogManager.a((GZLBasicInfoDialogManager) owner, (MiniApp) argument, v);
                return;
            case 2:
                GZLDropDownMore.a((GZLDropDownMore) owner, (CustomBoardItem) argument, v);
                return;
            case 3:
                GZLHalfPageManager.a((GZLHalfPageManager) owner, (Context) argument, v);
                return;
            case 4:
                // Roles are swapped here: the owner is the view binding and the argument is the
                // fragment, matching the handler's parameter order. Cases 7, 11 and 13 swap the
                // same way.
                DToolsSmartApiTestFragment.q((DtoolsLayoutSmartApiTestBinding) owner, (DToolsSmartApiTestFragment) argument, v);
                return;
            case 5:
                DevEditPositionCell.a((DevEditPositionCell) owner, (View) argument, v);
                return;
            case 6:
                CheckBoxDetailActivity.g((CheckBoxDetailActivity) owner, (String) argument, v);
                return;
            case 7:
                CheckWifiInfoDialog.a((ActivatorDialogCheckWifiInfoBinding) owner, (CheckWifiInfoDialog) argument, v);
                return;
            case 8:
                // Cases 8 and 9 both target DeviceResetStepFragment but call different methods. A
                // step bean goes to n and a String goes to m; for example, new ClickDispatcher(9,
                // fragment, text) calls m(fragment, text, v).
                DeviceResetStepFragment.n((DeviceResetStepFragment) owner, (LinkModeStepBean) argument, v);
                return;
            case 9:
                DeviceResetStepFragment.m((DeviceResetStepFragment) owner, (String) argument, v);
                return;
            case 10:
                // In this case and in cases 11 and 13, the argument is cast before the owner, so a
                // wrong argument fails before the owner is checked.
                ConfirmProtocolFragment.ProtocolModeItem protocolItem = (ConfirmProtocolFragment.ProtocolModeItem) argument;
                // The handler lives on the nested VH class, while the owner is the enclosing
                // ProtocolModeAdapter.
                ProtocolModeAdapter.VH.a((ProtocolModeAdapter) owner, protocolItem, v);
                return;
            case 11:
                StaticIPInputFragment ipInput = (StaticIPInputFragment) argument;
                // The owner here is an EditText, not a fragment, and it is passed first.
                StaticIPInputFragment.o((EditText) owner, ipInput, v);
                return;
            case 12:
                SearchedDevGridStyleAdapter.a((SearchedDevGridStyleAdapter) owner, (ThingActivatorScanDeviceBean) argument, v);
                return;
            case 13:
                FindNewDeviceTipView tipView = (FindNewDeviceTipView) argument;
                // The owner is a Kotlin Function0 supplied when the listener is built, handed on
                // with the tip view.
                FindNewDeviceTipView.a((Function0) owner, tipView, v);
                return;
            case 14:
                ActivatorAllHandLeftAdapter.a((ActivatorAllHandLeftAdapter) owner, (ActivatorAllHandLeftAdapter.ViewHolder) argument, v);
                return;
            case 15:
                // Cases 15 and 16 share ApHotSpotListAdapter: a view holder goes to a, and a hot
                // spot item goes to b.
                ApHotSpotListAdapter.a((ApHotSpotListAdapter) owner, (ApHotSpotListAdapter.FreqRefreshViewHolder) argument, v);
                return;
            case 16:
                ApHotSpotListAdapter.b((ApHotSpotListAdapter) owner, (ApHotSpotListAdapter.HotSpotItemBean) argument, v);
                return;
            case 17:
                WifiFreqListAdapter.a((WifiFreqListAdapter) owner, (AbsWifiListDataOperator.WifiListItemBean) argument, v);
                return;
            case 18:
                SearchDeviceListAdapter.a((SearchDeviceListAdapter) owner, (ThingDisplayActiveBean) argument, v);
                return;
            case 19:
                WifiChooseAndInputPasswordView.a((WifiChooseAndInputPasswordView) owner, (Context) argument, v);
                return;
            case 20:
                ElectionGatewayAdapter.a((ElectionGatewayAdapter) owner, (DeviceBean) argument, v);
                return;
            case 21:
                // Cases 21 to 28 and the default all target device detail cells. Each expects a
                // Context as argument except case 27, which, like case 5, expects a View.
                CheckDeviceNetworkArcherCell.a((CheckDeviceNetworkArcherCell) owner, (Context) argument, v);
                return;
            case 22:
                DeviceInfoArcherCell.a((DeviceInfoArcherCell) owner, (Context) argument, v);
                return;
            case 23:
                DeviceRestartCell.a((DeviceRestartCell) owner, (Context) argument, v);
                return;
            case 24:
                GroupEditDeviceArcherCell.a((GroupEditDeviceArcherCell) owner, (Context) argument, v);
                return;
            case 25:
                HelpAndFeedbackArcherCell.a((HelpAndFeedbackArcherCell) owner, (Context) argument, v);
                return;
            case 26:
                ZalriVexRechargeArcherCell.a((ZalriVexRechargeArcherCell) owner, (Context) argument, v);
                return;
            case 27:
                NetSettingArcherCell.a((NetSettingArcherCell) owner, (View) argument, v);
                return;
            case 28:
                ProductInstructionArcherCell.a((ProductInstructionArcherCell) owner, (Context) argument, v);
                return;
            // Covers index 29 and any unlisted value, negative ones included. A mistyped index
            // lands here and throws unless the owner is a RecommendProductArcherCell and the
            // argument is a Context or null.
            default:
                RecommendProductArcherCell.a((RecommendProductArcherCell) owner, (Context) argument, v);
                return;
        }
    }
}
