/*
 * Describes one sub package through seven plain fields. MiniAppInfo keeps these in its subPackages
 * map and MiniAppPagesDeclare in its subPackageMap. The class only stores values and does no
 * download or signature check itself.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

/** One sub package of a mini app's code, as the cloud describes it: its root, its download and its signature. */
public class MiniAppSubPackageInfo {
    private String root;
    /**
     * Reads false when never set, as a Java boolean field does, while the six string fields read
     * null.
     */
    private boolean independent;
    private String codeDownloadUrl;
    /**
     * This field, randomNumber and sign carry the same three names that CheckInfo holds for a
     * whole package.
     */
    private String publicKey;
    private String pagePath;
    private String randomNumber;
    private String sign;

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public boolean isIndependent() {
        return independent;
    }

    public void setIndependent(boolean independent) {
        this.independent = independent;
    }

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
