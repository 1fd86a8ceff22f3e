/*
 * How sure the scan health watcher is of a channel's state (none yet).
 */
package com.calverex.smart.bluet.api.scanhealth;

public enum ThingBleScanConfidence {
    NONE
}
