/* Hears, on the SDK's event bus, that a device was shared with another user. */
package com.calverex.stencil.event;

import com.calverex.stencil.event.type.AddUserEventModel;

public interface AddUserEvent {
    void onEvent(AddUserEventModel addUserEventModel);
}
