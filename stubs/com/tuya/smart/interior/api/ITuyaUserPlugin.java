/* Part of the device SDK stand-in (com.tuya, not served): the user plug-in. */
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaUser;

public interface ITuyaUserPlugin {
    ITuyaUser getUserInstance();
}
