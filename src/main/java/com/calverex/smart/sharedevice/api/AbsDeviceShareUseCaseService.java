/* The module table's service that gives the sharing pages their device share use case. */
package com.calverex.smart.sharedevice.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceShareUseCaseService extends MicroService {
    public abstract IDeviceShareUseCase obtainDeviceShareUseCase();
}
