/*
 * The JS components that a page of an allowed address may reach, by name (none are registered in
 * this build).
 */
package com.calverex.smart.jsbridge.runtime;

import com.calverex.smart.jsbridge.base.component.JSComponent;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSComponentManager {
    private final Map<String, JSComponent> components = new LinkedHashMap<>();

    public Map<String, JSComponent> getAllComponent() {
        return components;
    }
}
