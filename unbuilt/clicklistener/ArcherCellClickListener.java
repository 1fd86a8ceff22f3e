package clicklistener;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.example.activator.widget.CFeedbackArcherCell;
import com.example.activator.widget.CShareDeviceArcherCell;
import com.example.activator.widget.FlutterDeviceDetailRouteLauncher;
import com.example.activator.widget.UploadQuestionArcherCell;
import com.calverex.smart.activator.core.kit.bean.CategorySearchBean;
import com.calverex.smart.activator.home.entrance.search.ui.adapter.CategorySearchListAdapter;
import com.calverex.smart.activator.matter.ui.adapter.PermissionDisplayAdapter;
import com.calverex.smart.activator.matter.ui.adapter.PermissionDisplayInfo;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.middleware.bdpdqbp;
import com.calverex.smart.camera.middleware.ddbdqbd;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.personal.about.cell.AboutUsCell;
import com.calverex.smart.personal.about.cell.SourceCell;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharemanager.bean.ShareItemBean;
import com.calverex.smart.sharemanager.ui.adapter.ShareWayViewHolder;
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService;
import com.calverex.smart.uibizcomponents.pull.ProductAIAgentAdapter;
import com.calverex.smart.uibizcomponents.pull.bean.ProductAIAgentInfoBean;

/**
 * One click listener shared by several cells and adapters. Kind picks the handler, and first and
 * second hold the two captured values, which each case casts without checking.
 */
public final class ArcherCellClickListener implements View.OnClickListener {

    public final int kind;

    public final Object first;

    public final Object second;

    public ArcherCellClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ShareWayViewHolder.a((ShareWayViewHolder) this.first, (ShareItemBean) this.second, view);
                return;
            case 1:
                CategorySearchListAdapter.a((CategorySearchListAdapter) this.first, (CategorySearchBean) this.second, view);
                return;
            case 2:
                ProductAIAgentAdapter.a((ProductAIAgentAdapter) this.first, (ProductAIAgentInfoBean) this.second, view);
                return;
            case 3:
                // Here first is the info and second the adapter, the reverse of the neighbouring
                // adapter cases.
                PermissionDisplayAdapter.a((PermissionDisplayInfo) this.first, (PermissionDisplayAdapter) this.second, view);
                return;
            case 4:
                AboutUsCell.a((AboutUsCell) this.first, (Context) this.second, view);
                return;
            case 5:
                // Here second is the Context and first the String.
                SourceCell.a((Context) this.second, view, (String) this.first);
                return;
            case 6: {
                CFeedbackArcherCell feedbackCell = (CFeedbackArcherCell) this.first;
                // In cases 6 to 8 second is a View, and only its context is used.
                Context context = ((View) this.second).getContext();
                // Resolve the device detail service lazily and cache it on the cell
                if (feedbackCell.deviceDetailService == null) {
                    feedbackCell.deviceDetailService = (IPluginDeviceDetailInfoService) MicroServiceManager.getInstance()
                            .findServiceByInterface(IPluginDeviceDetailInfoService.class.getName());
                }
                IPluginDeviceDetailInfoService service = feedbackCell.deviceDetailService;
                // When no service is found, the route still opens with an empty device id.
                FlutterDeviceDetailRouteLauncher.launch(context, "feed_back_help", service == null ? "" : service.getCurrentDevId());
                return;
            }
            case 7: {
                String devId = ((CShareDeviceArcherCell) this.first).getDevId();
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                View anchor = (View) this.second;
                // The check gets deviceBean exactly as looked up, with no null test here.
                if (CShareDeviceArcherCell.isShareUnsupported(anchor.getContext(), devId, deviceBean)) {
                    // Literal text rather than a string resource, so it shows the same in every
                    // locale.
                    Toast.makeText(anchor.getContext(), "\u6682\u4e0d\u652f\u6301\u8be5\u529f\u80fd", Toast.LENGTH_SHORT).show();
                } else {
                    FlutterDeviceDetailRouteLauncher.launch(anchor.getContext(), "device_share_list", devId);
                }
                return;
            }
            case 8: {
                UploadQuestionArcherCell questionCell = (UploadQuestionArcherCell) this.first;
                Context context = ((View) this.second).getContext();
                // Resolve the device detail service lazily and cache it on the cell
                if (questionCell.deviceDetailService == null) {
                    questionCell.deviceDetailService = (IPluginDeviceDetailInfoService) MicroServiceManager.getInstance()
                            .findServiceByInterface(IPluginDeviceDetailInfoService.class.getName());
                }
                IPluginDeviceDetailInfoService service = questionCell.deviceDetailService;
                // Same lazy lookup as case 6, but it opens the repair-report route.
                FlutterDeviceDetailRouteLauncher.launch(context, "device_report_repair",
                        service == null ? "" : service.getCurrentDevId());
                return;
            }
            // Every kind not listed above, including any above 8, goes to bdpdqbp.
            default:
                bdpdqbp.bdpdqbp((bdpdqbp) this.first, (ddbdqbd) this.second, view);
                return;
        }
    }
}
