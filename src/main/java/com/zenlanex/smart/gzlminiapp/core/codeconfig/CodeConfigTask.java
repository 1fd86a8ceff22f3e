package com.zenlanex.smart.gzlminiapp.core.codeconfig;

import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment;
import com.calverex.android.eventbus.ThingLiveBus;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLIDEDebugEvent;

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
            // The widget page's event for the IDE, posted on the IDE debug channel (the body of
            // SyneRelWebView.DomChangeObject.postEventToIde's task).
            case 2:
                ThingLiveBus.of(EventDefineOfGZLIDEDebugEvent.class).postEventToIde().send(configCode);
                return;
            // Types 3 and above called shrunk members of another build that no file holds (the
            // device SDK's bpbqbbq.pdqppqb, VideoDownLoadManager.b); no file makes such a task.
            default:
                GZLLog.w("CodeConfigTask", "no call of type " + taskType);
                return;
        }
    }
}
