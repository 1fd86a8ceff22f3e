/* The product categories whose devices' data the health data center handles on the phone. */
package com.calverex.smart.health.atop.bean;

import java.util.List;

public class LocalCategoryBean {
    private List<String> categoryList;

    public List<String> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }
}
