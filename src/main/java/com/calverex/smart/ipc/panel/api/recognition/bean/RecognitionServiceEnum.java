package com.calverex.smart.ipc.panel.api.recognition.bean;

/** The state of a camera's recognition service (bird identification): never bought, running, expired. */
public enum RecognitionServiceEnum {
    DEFAULT,
    NEVER,
    RUNNING,
    EXPIRE
}
