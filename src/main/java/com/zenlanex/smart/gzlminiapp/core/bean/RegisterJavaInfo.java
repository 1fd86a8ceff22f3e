package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/**
 * A Java object the logic layer's engine exposes to its scripts under a global name, with the
 * methods it registers: each a script name, the Java method's name and its parameter types.
 */
public class RegisterJavaInfo {
    public Object javaObject;
    public String javaObjectName;
    public List<RegisterMethodInfo> methods;

    public static class RegisterMethodInfo {
        public final String jsName;
        public final String methodName;
        public final Class<?>[] methodParams;

        public RegisterMethodInfo(String jsName, String methodName, Class<?>[] methodParams) {
            this.jsName = jsName;
            this.methodName = methodName;
            this.methodParams = methodParams;
        }
    }
}
