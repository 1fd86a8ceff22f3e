package com.calverex.smart.uispecs.component.dialog.bean;

/** One page of a paged dialog: its title and its content. */
public class ContentViewPagerBean {
    private final String title;
    private final ContentTypeViewBean contentTypeViewBean;

    public ContentViewPagerBean(String title, ContentTypeViewBean contentTypeViewBean) {
        this.title = title;
        this.contentTypeViewBean = contentTypeViewBean;
    }

    public String getTitle() {
        return title;
    }

    public ContentTypeViewBean getContentTypeViewBean() {
        return contentTypeViewBean;
    }
}
