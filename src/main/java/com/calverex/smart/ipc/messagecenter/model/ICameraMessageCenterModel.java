/* The message center's model: the list's selection mode (editing or not, all or none of the messages selected). */
package com.calverex.smart.ipc.messagecenter.model;

public interface ICameraMessageCenterModel {
    enum SelectModeEnum {
        EDIT, UN_EDIT, SELECT_ALL, SELECT_NONE
    }
}
