/*
 * Holds one page of comments: a total count and the comment list.
 */
package com.solvivik.smart.post.bean;

import com.solvivik.smart.bean.CommentBean;

import java.util.List;

public class PostCommentBean {
    public int total;
    public List<CommentBean> topicCommentListVos;
}
