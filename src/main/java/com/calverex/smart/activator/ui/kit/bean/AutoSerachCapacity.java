/*
 * Holds six independent on/off switches, one per search type, read and written only through plain
 * getters and setters that neither validate nor link one flag to another. A fresh instance has
 * five flags on and only the Matter flag off, so a caller that never calls a setter gets every
 * type but Matter. toString prints all six flags for logging.
 */
package com.calverex.smart.activator.ui.kit.bean;

public class AutoSerachCapacity {
    /**
     * Defaults to true, as do the next four fields; a caller turns a type off by passing false to
     * its setter.
     */
    private boolean searchTypeBle = true;
    private boolean searchTypeEZ = true;
    private boolean searchTypePegasus = true;
    private boolean searchTypeWired = true;
    private boolean searchTypeZigbee = true;
    /**
     * The only flag that starts false, so Matter stays off until setSearchTypeMatter(true) is
     * called.
     */
    private boolean searchTypeMatter = false;

    public boolean isSearchTypeBle() {
        return searchTypeBle;
    }

    public boolean isSearchTypeEZ() {
        return searchTypeEZ;
    }

    public boolean isSearchTypeMatter() {
        return searchTypeMatter;
    }

    public boolean isSearchTypePegasus() {
        return searchTypePegasus;
    }

    public boolean isSearchTypeWired() {
        return searchTypeWired;
    }

    public boolean isSearchTypeZigbee() {
        return searchTypeZigbee;
    }

    public void setSearchTypeBle(boolean searchTypeBle) {
        this.searchTypeBle = searchTypeBle;
    }

    public void setSearchTypeEZ(boolean searchTypeEZ) {
        this.searchTypeEZ = searchTypeEZ;
    }

    public void setSearchTypeMatter(boolean searchTypeMatter) {
        this.searchTypeMatter = searchTypeMatter;
    }

    public void setSearchTypePegasus(boolean searchTypePegasus) {
        this.searchTypePegasus = searchTypePegasus;
    }

    public void setSearchTypeWired(boolean searchTypeWired) {
        this.searchTypeWired = searchTypeWired;
    }

    public void setSearchTypeZigbee(boolean searchTypeZigbee) {
        this.searchTypeZigbee = searchTypeZigbee;
    }

    @Override
    public String toString() {
        // Prints the flags in declaration order, with Matter last.
        return "AutoSerachCapacity{" +
                "searchTypeBle=" + searchTypeBle +
                ", searchTypeEZ=" + searchTypeEZ +
                ", searchTypePegasus=" + searchTypePegasus +
                ", searchTypeWired=" + searchTypeWired +
                ", searchTypeZigbee=" + searchTypeZigbee +
                ", searchTypeMatter=" + searchTypeMatter +
                '}';
    }
}
