/*
 * A forum subject (topic category): its name and the code posts are filed under.
 */
package com.solvivik.smart.post.bean;

import com.solvivik.smart.bean.TagBaseBean;

import java.io.Serializable;

public class PostSubjectTypeBean extends TagBaseBean implements Serializable {
    private String name;
    private String subjectCode;
    private int sort;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public int getSort() {
        return sort;
    }
}
