/* The single nodes of a DSL template (DSLTemplate) that a provider may ask its container for. */
package com.calverex.smart.dpcore.bean;

public enum DSLNodeType {
    HEADER,
    BACKGROUND,
    CONTAINER,
    EMPTY_PAGE,
    ERROR_PAGE,
    LOADING_PAGE,
    SKELETON,
    PULL_ANIMATION,
    LOAD_MORE
}
