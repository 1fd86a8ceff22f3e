/*
 * Wraps IdeaOpenMiniAppCheck.destroyMessageService in a Runnable so it can be posted.
 */
package com.zenlanex.smart.gzlminiapp.ide.check;

public final class ActivityResumedRunnable implements Runnable {

    @Override
    public final void run() {
        IdeaOpenMiniAppCheck.destroyMessageService();
    }
}
