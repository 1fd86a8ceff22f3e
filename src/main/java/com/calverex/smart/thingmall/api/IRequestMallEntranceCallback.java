/*
 * The callback through which a mall service answers ThingMallService.requestMallEntrance; the
 * tree names it there and nowhere calls its members.
 */
package com.calverex.smart.thingmall.api;

public interface IRequestMallEntranceCallback {
}
