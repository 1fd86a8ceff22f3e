/* Stand-in for the device SDK's scan event (com.tuya, not served): what was scanned and for whom. */
package com.tuyasmart.stencil.event.type;

public class ScanEventModel {
    private String result;
    private String source;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
