/* Stand-in for the vendor speech SDK's IP list error. */
package com.tencent.tvs.common.iplist.exception;

public class IpListException extends Exception {
    public IpListException(String message) {
        super(message);
    }
}
