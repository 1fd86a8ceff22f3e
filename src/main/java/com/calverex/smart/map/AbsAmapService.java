/*
 * The AMap (Gaode) map module's service (@ThingService): where it is registered, the AMap SDK
 * draws the panels' maps instead of the system map. No module of this build registers it.
 */
package com.calverex.smart.map;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsAmapService extends MicroService {
}
