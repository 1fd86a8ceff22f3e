/*
 * A comment on a forum topic with the replies listed under it.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and its nested reply type is too. Java serialization of the reply list needs every
 * element to be serializable, so a new field type added here or in the reply type must be
 * serializable as well.
 */
public class CommentBean implements Serializable {
    private String id;
    private String commentId;
    private String topicId;
    private String uuid;
    private String userNickname;
    private String userAvatars;
    private String comment;
    private String imageSrc;
    /**
     * commentTime is a long number, and no unit or time zone is applied here.
     */
    private long commentTime;
    private int commentType;
    /**
     * likes and like are the only mutable fields. They let a screen change the count and the liked
     * state in place after a like request, without reloading the comment.
     */
    private int likes;
    private boolean like;
    private boolean myComment;
    private List<SecondaryCommentsListVOSDTO> secondaryCommentsListVOS;

    public String getId() {
        return id;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserAvatars() {
        return userAvatars;
    }

    public String getComment() {
        return comment;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public int getCommentType() {
        return commentType;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    /**
     * The accessors are getLike and getMyComment, not isLike and isMyComment, so bean tools that
     * look for is-prefixed boolean getters will not find them.
     */
    public boolean getLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean getMyComment() {
        return myComment;
    }

    /**
     * Returns the list as held, with no copy and no empty default, so it is null when no replies
     * were filled in.
     */
    public List<SecondaryCommentsListVOSDTO> getSecondaryCommentsListVOS() {
        return secondaryCommentsListVOS;
    }

    /** A reply under a comment. */
    public static class SecondaryCommentsListVOSDTO implements Serializable {
        private String userNickname;
        private String comment;
        private String imageSrc;

        public String getUserNickname() {
            return userNickname;
        }

        public String getComment() {
            return comment;
        }

        public String getImageSrc() {
            return imageSrc;
        }
    }
}
