/*
 * Serializable user-defined recipe row that can also act as a section header, as chosen by the
 * constructor flag.
 */
package com.solvivik.smart.recipe.recipeBean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

/**
 * 自定义菜谱实体类
 */
public class DiyRecipeBean implements Serializable, SectionEntity {

    public String id;
    public String name;//菜单名称
    public String description;//菜单描述
    public long createTime;//菜单创建时间
    public String uuid;
    public String diyPara;

    public boolean isHeader;
    public String header;

    public DiyRecipeBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    @Override
    public int getItemType() {
        // Headers report item type -99 and ordinary rows -100, so one adapter can tell the two
        // apart.
        return isHeader() ? -99 : -100;
    }
}
