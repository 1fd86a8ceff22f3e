/*
 * Builds entrance checks for starting a mini widget through setNextCheck calls, then runs them
 * with checkEntrance. The builder and callback are passed on unchanged. The offline and framework
 * checks are linked first. With a debug MiniAppInfo, an i18n-and-package check for that info is
 * added. Otherwise a preview/develop check and a plain i18n-and-package check are added.
 */
package com.zenlanex.smart.gzlminiapp.widget.check;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLOfflineCheck;
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppFrameworkCheck;
import com.zenlanex.smart.gzlminiapp.core.check.ParallelI18nAndPackageCheck;
import com.zenlanex.smart.gzlminiapp.core.check.PreviewDevelopCheck;

public class SyneRelMainEntranceCheck extends BaseEntranceCheck {

    /**
     * Null selects the preview/develop branch in onCheck; any other value selects the debug
     * branch.
     */
    private MiniAppInfo debugInfo;
    public SyneRelMainEntranceCheck(MiniAppInfo debugInfo) {
        this.debugInfo = debugInfo;
    }

    @Override
    public CheckAction onCheck(CheckBuilder checkBuilder, IGZLResultCallback<GZLCheckResult> callback) {
        BaseEntranceCheck startFileCheck = new GZLOfflineCheck().setNextCheck(new MiniAppFrameworkCheck());

        GZLLog.d("SyneRelMainEntranceCheck", "------SyneRelMainEntranceCheck by devuser ");
        if (debugInfo != null) {
            startFileCheck.setNextCheck(new ParallelI18nAndPackageCheck(debugInfo));
        } else {
            startFileCheck.setNextCheck(new PreviewDevelopCheck())
                    .setNextCheck(new ParallelI18nAndPackageCheck());
        }
        // The action from the chain is returned unchanged.
        return startFileCheck.checkEntrance(checkBuilder, callback);
    }
}
