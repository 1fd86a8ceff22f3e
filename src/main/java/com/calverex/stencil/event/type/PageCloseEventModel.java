/* The event that closes the pages of a finished flow (PageCloseEvent). */
package com.calverex.stencil.event.type;

public class PageCloseEventModel {
}
