/*
 * Public-field parameters for an invoke: api name, string params, ids, and a type defaulting to 0.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class InvokeParams {
    public Integer type = 0;
    public String apiName;
    public Map<String, String> params;
    public String id;
    public String pageId;
}
