/* Hears, on the SDK's event bus, that the pages of a finished flow are to close. */
package com.calverex.stencil.event;

import com.calverex.stencil.event.type.PageCloseEventModel;

public interface PageCloseEvent {
    void onEvent(PageCloseEventModel event);
}
