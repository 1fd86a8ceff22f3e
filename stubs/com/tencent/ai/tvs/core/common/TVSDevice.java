/* Stand-in for the vendor speech SDK's speaker device: its product, serial number and GUID. */
package com.tencent.ai.tvs.core.common;

public class TVSDevice {
    public String productID;
    public String dsn;
    public String guid;
    public String deviceOEM;
    public String deviceType;

    @Override
    public String toString() {
        return "TVSDevice{productID=" + productID + ", dsn=" + dsn + "}";
    }
}
