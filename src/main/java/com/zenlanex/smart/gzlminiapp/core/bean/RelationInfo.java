package com.zenlanex.smart.gzlminiapp.core.bean;

/**
 * Which mini app opened a mini app (its parent) and which one it opened (its child), by id and
 * extra id; the parent shows again when the child closes.
 */
public class RelationInfo {
    public String parentMiniAppId;
    public String parentExtraId;
    public String childMiniAppId;
    public String childExtraId;
}
