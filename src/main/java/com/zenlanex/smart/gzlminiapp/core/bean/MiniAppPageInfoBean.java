package com.zenlanex.smart.gzlminiapp.core.bean;

/** A page a mini app declares: the sub package that holds it (none for the main package). */
public class MiniAppPageInfoBean {
    private String subPackage;

    public String getSubPackage() {
        return subPackage;
    }

    public void setSubPackage(String subPackage) {
        this.subPackage = subPackage;
    }
}
