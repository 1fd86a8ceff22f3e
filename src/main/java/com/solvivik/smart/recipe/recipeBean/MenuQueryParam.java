/*
 * Serializable bundle of recipe search criteria: paging, product, difficulty, category, cook-time
 * and keyword filters, plus source and search type. It is the object OnFliterSelectListener passes
 * back along with the category list. Every list filter is null and every int is 0 until its setter
 * runs.
 */
package com.solvivik.smart.recipe.recipeBean;

import java.io.Serializable;
import java.util.List;

public class MenuQueryParam implements Serializable {

    //查询的页数
    private int pageNo;
    //每页的条数
    private int pageSize;
    //菜谱产品id查询集合
    private List<String> productIds;
    //难度等级
    private List<String> easyLevelDescList;
    //菜谱分类id查询集合
    private List<String> categoryIds;
    //菜谱时长查询
    private List<Integer> cookTimes;
    //关键字查询
    private String keyWord;
    //查询的菜谱类型
    private int sourceType;
    //| 烹饪菜谱类别(1按照公式-2按照食材-3按烹饪工艺)
    private int searchType;

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public List<Integer> getCookTimes() {
        return cookTimes;
    }

    public List<String> getEasyLevelDescList() {
        return easyLevelDescList;
    }

    public String getKeyWord() {
        return keyWord;
    }

    /**
     * Returns 0 when never set, so callers needing a page number must set it explicitly.
     */
    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    /**
     * Returns 0 when unset, which is none of the 1, 2 or 3 categories named on the field.
     */
    public int getSearchType() {
        return searchType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    /**
     * Integer elements may be null, and unboxing one into an int throws NullPointerException.
     */
    public void setCookTimes(List<Integer> cookTimes) {
        this.cookTimes = cookTimes;
    }

    public void setEasyLevelDescList(List<String> easyLevelDescList) {
        this.easyLevelDescList = easyLevelDescList;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
