/*
 * Holds nine string lists in plain fields with no logic of its own. Each setter stores the
 * reference it is given, and the matching getter hands that same list back, so nothing is copied,
 * checked or defaulted. A list that was never set reads as null, so callers must handle null as
 * well as an empty list. MiniAppInfo carries one of these as its authControlVO.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/** The domains, routes, static resources and APIs the mini app may use. */
public class AuthControl {
    /**
     * Every field starts null, since no constructor or initializer fills them.
     */
    private List<String> routerList;
    private List<String> staticResourceNameList;
    private List<String> legalWebviewDomainNameList;
    private List<String> legalUploadFileDomainNameList;
    private List<String> legalUdpDomainNameList;
    private List<String> legalSocketDomainNameList;
    private List<String> legalRequestDomainNameList;
    private List<String> legalDownloadFileDomainNameList;
    /**
     * Entries are plain strings, and the class puts no rule on their form, order or duplicates.
     */
    private List<String> authApiList;

    public List<String> getRouterList() {
        // Returns the stored list itself, so a caller that adds to it changes what every later
        // reader sees.
        return routerList;
    }

    public void setRouterList(List<String> routerList) {
        // Keeps the reference as given, so a later change to the caller's list shows through here,
        // and passing null clears the field.
        this.routerList = routerList;
    }

    public List<String> getStaticResourceNameList() {
        return staticResourceNameList;
    }

    public void setStaticResourceNameList(List<String> staticResourceNameList) {
        this.staticResourceNameList = staticResourceNameList;
    }

    public List<String> getLegalWebviewDomainNameList() {
        return legalWebviewDomainNameList;
    }

    public void setLegalWebviewDomainNameList(List<String> legalWebviewDomainNameList) {
        this.legalWebviewDomainNameList = legalWebviewDomainNameList;
    }

    public List<String> getLegalUploadFileDomainNameList() {
        return legalUploadFileDomainNameList;
    }

    public void setLegalUploadFileDomainNameList(List<String> legalUploadFileDomainNameList) {
        this.legalUploadFileDomainNameList = legalUploadFileDomainNameList;
    }

    public List<String> getLegalUdpDomainNameList() {
        return legalUdpDomainNameList;
    }

    public void setLegalUdpDomainNameList(List<String> legalUdpDomainNameList) {
        this.legalUdpDomainNameList = legalUdpDomainNameList;
    }

    public List<String> getLegalSocketDomainNameList() {
        return legalSocketDomainNameList;
    }

    public void setLegalSocketDomainNameList(List<String> legalSocketDomainNameList) {
        this.legalSocketDomainNameList = legalSocketDomainNameList;
    }

    public List<String> getLegalRequestDomainNameList() {
        return legalRequestDomainNameList;
    }

    public void setLegalRequestDomainNameList(List<String> legalRequestDomainNameList) {
        this.legalRequestDomainNameList = legalRequestDomainNameList;
    }

    public List<String> getLegalDownloadFileDomainNameList() {
        return legalDownloadFileDomainNameList;
    }

    public void setLegalDownloadFileDomainNameList(List<String> legalDownloadFileDomainNameList) {
        this.legalDownloadFileDomainNameList = legalDownloadFileDomainNameList;
    }

    public List<String> getAuthApiList() {
        return authApiList;
    }

    public void setAuthApiList(List<String> authApiList) {
        this.authApiList = authApiList;
    }
}
