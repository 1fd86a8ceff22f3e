/*
 * Observer that sends each observed value to one of fifteen handlers, chosen by the type given at
 * construction, together with the stored target. Cases 0 and 1 call a method on the target itself;
 * the other cases call static methods on the target's class, casting the value to what that method
 * takes. A type outside 0 to 13 falls through to the default branch, so a type that does not match
 * its target or value fails with a ClassCastException.
 */
package androidx.camera.core.impl.utils;

import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean;
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniAppApiChannel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeModel;
import com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchServiceImpl;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLVideoPlayActivity;
import com.zenlanex.smart.gzlminiapp.widget.view.SyneRelWebView;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.smart.activator.activation.ui.activity.ActivatorActivity;
import com.calverex.smart.android.user.bean.UserLoginMultiterminalVO;
import com.calverex.smart.device.restart.TimerOptionActivity;
import com.calverex.smart.device_detail.cell.ConnectCloudActivationArcherCell;
import com.calverex.smart.device_detail.cell.GroupEditDeviceArcherCell;
import com.calverex.smart.device_detail.cell.HeaderArcherCell;
import com.calverex.smart.homepage.mask.GuideView;
import com.calverex.smart.panel.common.ai.AIAgentBarAddOnImpl;
import com.calverex.smart.personal.account.security.plug.activity.MultiTerminalLoginActivity;

import kotlin.Triple;

import kotlinx.coroutines.channels.ProducerScope;

public final class SwitchObserver implements Observer {

    /**
     * Selects the branch in onChanged; it is final, so one instance always forwards to the same
     * handler.
     */
    public final int type;
    /**
     * Receiver of each forwarded value; its runtime class must match the chosen type because every
     * branch casts it without a check.
     */
    public final Object target;

    public SwitchObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ((a_2)this.target).invoke(obj);
                break;
            case 1:
                ((ProducerScope)this.target).l(obj);
                break;
            case 2:
                // The value must be a TUNIEvent here; any other class fails at the cast before
                // dispatch.
                BaseMiniAppApiChannel.dispatchRegisteredEvent((BaseMiniAppApiChannel)this.target, (TUNIEvent)obj);
                break;
            case 3:
                GZLPreFetchServiceImpl.deliverPreFetchResult((IGZLResultCallback)this.target, (GZLPreFetchEventBean)obj);
                break;
            case 4:
                GZLVideoPlayActivity.handleVideoClose((GZLVideoPlayActivity)this.target, obj);
                break;
            case 5:
                SyneRelWebView.forwardDomChange((SyneRelWebView.DomChangeObject)this.target, (IDEDebugDomChangeModel)obj);
                break;
            case 6:
                // The value must be a kotlin Triple; its element types are not checked at this
                // point.
                ActivatorActivity.onTripleChanged((ActivatorActivity)this.target, (Triple)obj);
                break;
            case 7:
                // A null value passes a String cast, so cases 7 to 10 and the default branch hand
                // null straight to their handler when the observed value is null.
                TimerOptionActivity.onViewModelOptionChanged((TimerOptionActivity)this.target, (String)obj);
                break;
            case 8:
                ConnectCloudActivationArcherCell.onTextChanged((ConnectCloudActivationArcherCell)this.target, (String)obj);
                break;
            case 9:
                GroupEditDeviceArcherCell.onTextChanged((GroupEditDeviceArcherCell)this.target, (String)obj);
                break;
            case 10:
                HeaderArcherCell.onTextChanged((HeaderArcherCell)this.target, (String)obj);
                break;
            case 11:
                // Unboxing a null Boolean throws NullPointerException before GuideView is called.
                boolean booleanValue = (Boolean)obj;
                GuideView.onBlockChanged((GuideView)this.target, booleanValue);
                break;
            case 12:
                // The value goes through uncast, so AIAgentBarAddOnImpl must accept any object.
                AIAgentBarAddOnImpl.onValueChanged((AIAgentBarAddOnImpl)this.target, obj);
                break;
            case 13:
                MultiTerminalLoginActivity.onMultiterminalChanged((MultiTerminalLoginActivity)this.target, (UserLoginMultiterminalVO)obj);
                break;
            default:
                // This is a different TimerOptionActivity from case 7: case 7 uses the imported
                // class, and this branch uses the timer ui class named in full.
                com.calverex.smart.timer.ui.activity.TimerOptionActivity.onOptionChanged(
                        (com.calverex.smart.timer.ui.activity.TimerOptionActivity)this.target, (String)obj);
                break;
        }
    }
}
