package com.zenlanex.smart.gzlminiapp.gzllogmanager;

import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.IGZLLogErrorCode;

/**
 * Logs a mini app's launch and run steps by their codes.
 */
public interface IGZLLogManagerSpec {
    void log(IGZLLogErrorCode errorcode, Object paramDesc, Object param);
}
