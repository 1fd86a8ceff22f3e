/*
 * The add-device home's first category answer: the level-one list, the first level-one's groups
 * and the default gateways (see CategoryBeans.kt).
 */
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Plain getters and setters with no defaults: a list the cloud answer leaves out stays null, so
 * each list must be tested before use.
 */
public class CategoryResultBean implements Serializable {
    private List<CategoryLevelOneBean> level1List;
    private List<CategoryLevelTwoBean> defaultLevel2List;
    /**
     * Level-three items, the default gateways shown with the first answer, kept apart from the
     * level-two groups above.
     */
    private List<CategoryLevelThirdBean> defaultWglist;

    public List<CategoryLevelOneBean> getLevel1List() { return level1List; }
    public void setLevel1List(List<CategoryLevelOneBean> level1List) { this.level1List = level1List; }
    public List<CategoryLevelTwoBean> getDefaultLevel2List() { return defaultLevel2List; }
    public void setDefaultLevel2List(List<CategoryLevelTwoBean> defaultLevel2List) { this.defaultLevel2List = defaultLevel2List; }
    public List<CategoryLevelThirdBean> getDefaultWglist() { return defaultWglist; }
    public void setDefaultWglist(List<CategoryLevelThirdBean> defaultWglist) { this.defaultWglist = defaultWglist; }
}
