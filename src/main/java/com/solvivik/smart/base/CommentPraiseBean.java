/*
 * One entry of the forum's message list (comments and praises on the user's posts): who, when,
 * the message's type and title, its images (";"-separated), and the post it concerns.
 */
package com.solvivik.smart.base;

import com.solvivik.smart.bean.PostBean;

import java.io.Serializable;

public class CommentPraiseBean implements Serializable {
    private String uuid;
    private String userNickname;
    private String userAvatars;
    private String relationTime;
    private int type;
    private String msgTitle;
    private String imageSrc;
    private String commentId;
    private String topicId;
    private PostBean topicListVo;

    public String getUuid() {
        return uuid;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserAvatars() {
        return userAvatars;
    }

    public String getRelationTime() {
        return relationTime;
    }

    public int getType() {
        return type;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getCommentId() {
        return commentId;
    }

    public PostBean getTopicListVo() {
        return topicListVo;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
