/*
 * Runs one of two I18n check bodies with the stored check, builder and callback: selector 0 for
 * the mini-app I18n start step, any other value for the panel I18n step. Holding all three as
 * final fields lets the work be posted as a plain Runnable.
 */
package com.zenlanex.smart.gzlminiapp.ide.check;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;

public final class I18nCheckRunnable implements Runnable {
    public final int selector;
    public final IdeaI18nCheck check;
    public final BaseEntranceCheck.CheckBuilder builder;
    public final IGZLResultCallback callback;

    public I18nCheckRunnable(IdeaI18nCheck ideaI18nCheck, BaseEntranceCheck.CheckBuilder checkBuilder, IGZLResultCallback iGZLResultCallback, int selector) {
        this.selector = selector;
        this.check = ideaI18nCheck;
        this.builder = checkBuilder;
        this.callback = iGZLResultCallback;
    }

    @Override
    public final void run() {
        // Both branches receive the same three arguments, so only the selector decides which check
        // runs.
        switch (this.selector) {
            case 0:
                IdeaI18nCheck$onCheckMiniAppI18n$1$1.onStart$lambda$1$lambda$0(this.check, this.builder, this.callback);
                break;
            default:
                IdeaI18nCheck$onCheckPanelI18n$1$1.onCheckPanelI18n$lambda$4$lambda$3(this.check, this.builder, this.callback);
                break;
        }
    }
}
