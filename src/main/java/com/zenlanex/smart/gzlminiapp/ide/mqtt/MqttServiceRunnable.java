/*
 * Wraps one of two MqttClientService reconnect tasks in a single Runnable class, chosen by an int
 * code, so it can be posted to any executor.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt;

public final class MqttServiceRunnable implements Runnable {
    public final int taskType;
    public final MqttClientService service;

    public MqttServiceRunnable(MqttClientService service, int taskType) {
        this.taskType = taskType;
        this.service = service;
    }

    @Override
    public final void run() {
        // Code 0 runs runReconnectTask, and every other value runs retryReconnectTask.
        switch (this.taskType) {
            case 0:
                MqttClientService.runReconnectTask(this.service);
                return;
            default:
                MqttClientService.retryReconnectTask(this.service);
                return;
        }
    }
}
