/* A mesh group's progress: how many of its total device steps are done. */
package com.tuya.group_usecase_api.core.result;

public class ProcessGroupResult implements IGroupResult {
    private final int total;
    private int process;

    public ProcessGroupResult(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    @Override
    public long getGroupId() {
        return -1L;
    }
}
