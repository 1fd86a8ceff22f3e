/* The module table's device share use case service: a new use case for each page that asks. */
package com.calverex.smart.sharedevice.usecase;

import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;

public class DeviceShareUseCaseService extends AbsDeviceShareUseCaseService {
    @Override
    public IDeviceShareUseCase obtainDeviceShareUseCase() {
        return new DeviceShareUseCase();
    }
}
