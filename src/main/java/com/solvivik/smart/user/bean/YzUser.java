/*
 * Serializable wrapper holding one nested User, which declares no fields.
 */
package com.solvivik.smart.user.bean;

import java.io.Serializable;

/**
 * description：有赞用户信息
 */
public class YzUser implements Serializable {
    public User user;
    public static class User implements Serializable {

    }
}
