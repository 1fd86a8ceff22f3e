/*
 * Carries a topic title, content, subject list and path list as a serializable value with plain
 * accessors.
 */
package com.solvivik.smart.post.bean;

import java.io.Serializable;
import java.util.List;

public class QuitSaveBean implements Serializable {
    private String topicTitile;
    private String topicContent;
    private List<String> topicSubjects;
    private List<String> topicPaths;

    public String getTopicContent() {
        return topicContent;
    }

    public List<String> getTopicPaths() {
        return topicPaths;
    }

    public List<String> getTopicSubjects() {
        return topicSubjects;
    }

    public String getTopicTitile() {
        return topicTitile;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through here.
     * Serializing the object also needs the list passed in to be serializable.
     */
    public void setTopicPaths(List<String> topicPaths) {
        this.topicPaths = topicPaths;
    }

    public void setTopicSubjects(List<String> topicSubjects) {
        this.topicSubjects = topicSubjects;
    }

    public void setTopicTitile(String topicTitile) {
        this.topicTitile = topicTitile;
    }
}
