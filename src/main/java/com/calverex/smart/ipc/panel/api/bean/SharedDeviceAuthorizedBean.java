/* One right the owner gave on a shared device: its code and value (1 granted). */
package com.calverex.smart.ipc.panel.api.bean;

/**
 * An authorizedValue of 0 until setAuthorizedValue is called, so a right read before it is filled
 * is not 1; authorizedCode stays null until set.
 */
public class SharedDeviceAuthorizedBean {
    /**
     * The codes a right can carry in authorizedCode: getValue gives the text to compare with it,
     * e.g. CLOUD_STORAGE_MANAGE gives "cloud_storage_manage", which equals(authorizedCode)
     * matches.
     */
    public enum SharedDeviceAuthorizedEnum {
        CLOUD_STORAGE_WATCH("cloud_storage_watch"),
        CLOUD_STORAGE_MANAGE("cloud_storage_manage");

        private final String value;

        SharedDeviceAuthorizedEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private String authorizedCode;
    private int authorizedValue;

    public String getAuthorizedCode() {
        return authorizedCode;
    }

    public void setAuthorizedCode(String authorizedCode) {
        this.authorizedCode = authorizedCode;
    }

    public int getAuthorizedValue() {
        return authorizedValue;
    }

    public void setAuthorizedValue(int authorizedValue) {
        this.authorizedValue = authorizedValue;
    }
}
