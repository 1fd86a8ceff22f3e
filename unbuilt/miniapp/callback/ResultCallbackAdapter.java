/*
 * Adapts an IGZLResultCallback call into one of four static methods, chosen by kind. owner and the
 * two extra arguments are stored untyped. They are cast to each target's parameter types only when
 * the callback fires, and passed along with the delivered value.
 */
package miniapp.callback;

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppFrameworkCheck;
import com.zenlanex.smart.gzlminiapp.core.check.PreloadCodeConfigCheck;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.smart.plugin.tunibackgroundfetchmanager.TUNIBackgroundFetchManager;
import com.calverex.smart.plugin.tunibackgroundfetchmanager.bean.RegisterBean;

public final class ResultCallbackAdapter implements IGZLResultCallback {
    public final int kind;
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;

    public ResultCallbackAdapter(Object owner, int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void callback(Object value) {
        // If kind does not match the stored objects' types, the error appears here as
        // ClassCastException rather than at construction. Kind 3 and any other value fall to the
        // last branch.
        switch (this.kind) {
            case 0:
                TUNIBackgroundFetchManager.a((RegisterBean) this.owner, (ITUNIChannelCallback) this.firstArg, (ITUNIChannelCallback) this.secondArg, (GZLPreFetchEventBean) value);
                return;
            case 1:
                MiniAppFrameworkCheck.b((MiniAppFrameworkCheck) this.owner, (BaseEntranceCheck.CheckBuilder) this.firstArg, (IGZLResultCallback) this.secondArg, (GZLCheckResult) value);
                return;
            case 2:
                PreloadCodeConfigCheck.e((PreloadCodeConfigCheck) this.owner, (BaseEntranceCheck.CheckBuilder) this.firstArg, (IGZLResultCallback) this.secondArg, (GZLCheckResult) value);
                return;
            default:
                // On this branch secondArg must be an Object[] and the value a String; the other
                // branches expect a GZLPreFetchEventBean or a GZLCheckResult.
                BaseGZLJSBridgeJavaApiImpl.b((BaseGZLJSBridgeJavaApiImpl) this.owner, (IServiceJSEnvironment) this.firstArg, (Object[]) this.secondArg, (String) value);
                return;
        }
    }
}
