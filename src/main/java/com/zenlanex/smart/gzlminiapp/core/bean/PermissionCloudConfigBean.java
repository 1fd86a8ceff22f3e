/*
 * fastjson-mapped permission configuration: a list of kits, each with a name, version and method
 * list, and each method with a plugin name and a list of auth scopes. Every @JSONField name equals
 * its Java field name, so JSON keys map one-to-one. All lists stay null until set or parsed.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class PermissionCloudConfigBean {


    @JSONField(name = "kitInfoList")
    private List<KitInfoListDTO> kitInfoList;

    public List<KitInfoListDTO> getKitInfoList() {
        return kitInfoList;
    }

    public void setKitInfoList(List<KitInfoListDTO> kitInfoList) {
        this.kitInfoList = kitInfoList;
    }


    /**
     * Static nested, so instances can be created without an enclosing PermissionCloudConfigBean.
     */
    @Keep
    public static class KitInfoListDTO {
        @JSONField(name = "kitName")
        private String kitName;
        @JSONField(name = "kitVersion")
        private String kitVersion;
        @JSONField(name = "kitMethodInfoList")
        private List<KitMethodInfoListDTO> kitMethodInfoList;

        public List<KitMethodInfoListDTO> getKitMethodInfoList() {
            return kitMethodInfoList;
        }

        public String getKitName() {
            return kitName;
        }

        public String getKitVersion() {
            return kitVersion;
        }

        public void setKitMethodInfoList(List<KitMethodInfoListDTO> kitMethodInfoList) {
            this.kitMethodInfoList = kitMethodInfoList;
        }

        public void setKitName(String kitName) {
            this.kitName = kitName;
        }

        public void setKitVersion(String kitVersion) {
            this.kitVersion = kitVersion;
        }

        /**
         * Also static nested, for the same reason; each one describes one method of its kit.
         */
        @Keep
        public static class KitMethodInfoListDTO {
            @JSONField(name = "methodName")
            private String methodName;
            @JSONField(name = "plugin")
            private String plugin;
            /**
             * Stored as parsed; a method entry without this key leaves it null rather than empty.
             */
            @JSONField(name = "authScopeList")
            private List<String> authScopeList;

            public List<String> getAuthScopeList() {
                return authScopeList;
            }

            public String getMethodName() {
                return methodName;
            }

            public String getPlugin() {
                return plugin;
            }

            public void setAuthScopeList(List<String> authScopeList) {
                this.authScopeList = authScopeList;
            }

            public void setMethodName(String methodName) {
                this.methodName = methodName;
            }

            public void setPlugin(String plugin) {
                this.plugin = plugin;
            }
        }
    }
}
