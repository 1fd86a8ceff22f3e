/* A product ability of a device as the cloud answers it: its code, whether it is open, its extra config and the device's advanced abilities. */
package com.calverex.smart.ipc.panel.api.bean;

import java.util.Map;

public class ProductAbilityVO {
    private String abilityCode;
    private boolean open;
    private String extConfig;
    private Map<String, Integer> advancedAbility;

    public String getAbilityCode() {
        return abilityCode;
    }

    public void setAbilityCode(String abilityCode) {
        this.abilityCode = abilityCode;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getExtConfig() {
        return extConfig;
    }

    public void setExtConfig(String extConfig) {
        this.extConfig = extConfig;
    }

    public Map<String, Integer> getAdvancedAbility() {
        return advancedAbility;
    }

    public void setAdvancedAbility(Map<String, Integer> advancedAbility) {
        this.advancedAbility = advancedAbility;
    }
}
