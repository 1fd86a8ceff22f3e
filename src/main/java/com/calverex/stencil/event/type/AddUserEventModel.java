/* The event that a device was shared with another user. */
package com.calverex.stencil.event.type;

public class AddUserEventModel {
}
