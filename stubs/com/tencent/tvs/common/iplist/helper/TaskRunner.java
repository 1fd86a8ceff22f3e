/* Stand-in for the vendor speech SDK's IP list task runner contract (TaskExecutor implements it). */
package com.tencent.tvs.common.iplist.helper;

public interface TaskRunner {
    void cancelMessages(int what);

    void runAndWait(Runnable... runnables);
}
