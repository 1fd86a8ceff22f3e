/*
 * Bean for a whitelist of kit APIs: a list of items, each naming an API, its module and method,
 * and a list of mini-program ids.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MiniWhiteListInfoBean {
    /**
     * An inner, non-static class, so each item needs an enclosing MiniWhiteListInfoBean instance;
     * code outside the bean creates one with outer.new MiniWhiteListInfoItem().
     */
    @Keep
    public class MiniWhiteListInfoItem {
        private String apiName;
        private List<String> miniprogramIds;
        private String moduleName;
        private String methodName;

        public String getApiName() {
            return apiName;
        }

        public String getMethodName() {
            return methodName;
        }

        /**
         * Returns the stored list itself, or null when none was set.
         */
        public List<String> getMiniprogramIds() {
            return miniprogramIds;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setApiName(String apiName) {
            this.apiName = apiName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public void setMiniprogramIds(List<String> miniprogramIds) {
            this.miniprogramIds = miniprogramIds;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }
    }

    /**
     * Null until set; no default list is created.
     */
    private List<MiniWhiteListInfoItem> kitWhitelistInfoList;

    public List<MiniWhiteListInfoItem> getKitWhitelistInfoList() {
        return kitWhitelistInfoList;
    }

    public void setKitWhitelistInfoList(List<MiniWhiteListInfoItem> kitWhitelistInfoList) {
        this.kitWhitelistInfoList = kitWhitelistInfoList;
    }
}
