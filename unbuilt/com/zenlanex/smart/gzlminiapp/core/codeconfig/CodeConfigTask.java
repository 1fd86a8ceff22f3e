package com.zenlanex.smart.gzlminiapp.core.codeconfig;

import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment;
import com.zenlanex.smart.gzlminiapp.widget.view.SyneRelWebView;
import com.calverex.sdk.device.bpbqbbq;
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.manager.VideoDownLoadManager;

/**
 * Runs one of several deferred calls, chosen by taskType, with a single string argument.
 */
public final class CodeConfigTask implements Runnable {
    public final int taskType;

    public final String configCode;

    /**
     * The code is stored as the argument passed to whichever call taskType selects.
     */
    public CodeConfigTask(String str, int i) {
        this.taskType = i;
        this.configCode = str;
    }

    @Override
    public final void run() {
        switch (taskType) {
            // Type 0 refreshes one code in the background, as used by GZLCodeConfig.getConfigInfo.
            case 0:
                GZLCodeConfig.fetchConfigInfo(configCode);
                return;
            case 1:
                GZLIDEV8Environment.sendSetInspectedPageNow(configCode);
                return;
            case 2:
                SyneRelWebView.DomChangeObject.postToIdeDebugChannel(configCode);
                return;
            case 3:
                bpbqbbq.pdqppqb(configCode);
                return;
            // Any taskType outside 0 to 3 falls through to this call.
            default:
                VideoDownLoadManager.b(configCode);
                return;
        }
    }
}
