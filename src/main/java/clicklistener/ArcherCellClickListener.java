/*
 * Click listener for device-detail cells, where kind picks the action, first holds the cell and
 * second holds the clicked view, which supplies the Context. Kinds 6 and 8 look up the device
 * detail service once per cell and keep it in the cell's own field. They then open a Flutter route
 * with that service's current device id. Kind 7 checks the cell's device against the share
 * restriction before it opens the share list route.
 */
package clicklistener;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.example.activator.widget.CFeedbackArcherCell;
import com.example.activator.widget.CShareDeviceArcherCell;
import com.example.activator.widget.FlutterDeviceDetailRouteLauncher;
import com.example.activator.widget.UploadQuestionArcherCell;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService;

public final class ArcherCellClickListener implements View.OnClickListener {

    public final int kind;

    public final Object first;

    public final Object second;

    /**
     * The arguments come as kind, cell, view, and each case casts first and second to the types
     * that kind expects, so a mismatched pair fails with ClassCastException on click.
     */
    public ArcherCellClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            // Kinds 0 to 5 and the default belonged to hosts that no file holds (share ways, category
            // search, AI agents, matter permissions, about cells, a camera helper; README), and
            // nothing builds this listener with them.
            case 6: {
                CFeedbackArcherCell feedbackCell = (CFeedbackArcherCell) this.first;
                Context context = ((View) this.second).getContext();
                // Resolve the device detail service lazily and cache it on the cell
                if (feedbackCell.deviceDetailInfoService == null) {
                    feedbackCell.deviceDetailInfoService = (IPluginDeviceDetailInfoService) MicroServiceManager.getInstance()
                            .findServiceByInterface(IPluginDeviceDetailInfoService.class.getName());
                }
                IPluginDeviceDetailInfoService service = feedbackCell.deviceDetailInfoService;
                // When no service is registered, the route gets an empty device id rather than
                // null.
                FlutterDeviceDetailRouteLauncher.launchFlutterRoute(context, "feed_back_help", service == null ? "" : service.getCurrentDevId());
                return;
            }
            case 7: {
                String devId = ((CShareDeviceArcherCell) this.first).getCurrentDeviceId();
                // The device id comes from the cell, and the bean fetched for it from the shared
                // data instance goes together with the id into the restriction check.
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                View anchor = (View) this.second;
                // A restricted device gets a short toast with a fixed message, and no route is
                // opened, so the share list is reached only when the check returns false.
                if (CShareDeviceArcherCell.isDeviceShareRestricted(anchor.getContext(), devId, deviceBean)) {
                    Toast.makeText(anchor.getContext(), "\u6682\u4e0d\u652f\u6301\u8be5\u529f\u80fd", Toast.LENGTH_SHORT).show();
                } else {
                    FlutterDeviceDetailRouteLauncher.launchFlutterRoute(anchor.getContext(), "device_share_list", devId);
                }
                return;
            }
            case 8: {
                UploadQuestionArcherCell questionCell = (UploadQuestionArcherCell) this.first;
                Context context = ((View) this.second).getContext();
                // Resolve the device detail service lazily and cache it on the cell
                if (questionCell.deviceDetailInfoService == null) {
                    questionCell.deviceDetailInfoService = (IPluginDeviceDetailInfoService) MicroServiceManager.getInstance()
                            .findServiceByInterface(IPluginDeviceDetailInfoService.class.getName());
                }
                IPluginDeviceDetailInfoService service = questionCell.deviceDetailInfoService;
                // This uses the same empty-id fallback as kind 6 but opens the repair report
                // route.
                FlutterDeviceDetailRouteLauncher.launchFlutterRoute(context, "device_report_repair",
                        service == null ? "" : service.getCurrentDevId());
                return;
            }
            default:
                return;
        }
    }
}
