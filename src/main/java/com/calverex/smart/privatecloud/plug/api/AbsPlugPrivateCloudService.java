/*
 * The private cloud plug-in's service, looked up under this class's name; no private cloud module
 * is in this tree, so callers find none and run against the public cloud.
 */
package com.calverex.smart.privatecloud.plug.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPlugPrivateCloudService extends MicroService implements IPlugPrivateCloud {
}
