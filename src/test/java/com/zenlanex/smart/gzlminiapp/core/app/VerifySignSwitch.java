package com.zenlanex.smart.gzlminiapp.core.app;

import com.calverex.smart.activator.Await;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial;

/**
 * The release rule's signature-check switch (1: the check is off), set for a test's work and set back
 * when it ends, after the SDK's start has set it (once a process). The stored switch is written first:
 * GZLMiniAppManager.setCloseVerifySign then sees no change from 1 to 0, which deletes every downloaded
 * package and the framework (once a process) under whatever another test left running.
 */
public final class VerifySignSwitch {
    private VerifySignSwitch() {
    }

    /** Returns the switch as it was, for the test to set back. */
    public static int set(int closed) {
        Await.until("the SDK's start", () -> new GZLMiniAppInitial().hasBeenInitialized());
        int former = GZLMiniAppManager.isIsCloseVerifySign() ? 1 : 0;
        GZLStorageManager.setSignVerifyStatus(closed);
        GZLMiniAppManager.setCloseVerifySign(closed);
        return former;
    }
}
