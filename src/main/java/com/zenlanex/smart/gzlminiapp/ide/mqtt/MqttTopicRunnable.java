/*
 * Wraps one of two MqttClientService tasks that take a message string, choosing the task by which
 * constructor built it. The two constructors differ only in parameter order, so a swap of the
 * arguments at a call site changes the task.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt;

public final class MqttTopicRunnable implements Runnable {
    public final int taskType;
    public final MqttClientService service;
    public final String message;

    /**
     * The (service, message) order sets type 0, which runs checkReconnectTask.
     */
    public MqttTopicRunnable(MqttClientService service, String message) {
        this.taskType = 0;
        this.service = service;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                MqttClientService.checkReconnectTask(this.service, this.message);
                return;
            default:
                MqttClientService.sendSplitMessageTask(this.service, this.message);
                return;
        }
    }

    /**
     * The (message, service) order sets type 1, which runs sendSplitMessageTask.
     */
    public MqttTopicRunnable(String message, MqttClientService service) {
        this.taskType = 1;
        this.message = message;
        this.service = service;
    }
}
