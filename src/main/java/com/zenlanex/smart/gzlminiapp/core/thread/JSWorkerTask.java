package com.zenlanex.smart.gzlminiapp.core.thread;

/**
 * A piece of work for the mini-app's JS thread ({@link JSWorkerThread}) (in no file; written from
 * its callers): a Runnable the thread's handler posts, runs or removes.
 */
public interface JSWorkerTask extends Runnable {
}
