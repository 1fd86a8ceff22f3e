/*
 * Device-module API type that adds no methods to ApiService.
 */
package com.solvivik.smart.device.service;

import com.solvivik.smart.api.ApiService;

public interface DeviceApiService extends ApiService {
}
