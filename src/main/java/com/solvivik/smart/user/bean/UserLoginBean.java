/*
 * Serializable login payload holding grant type, client id, username and password as plain public
 * strings.
 */
package com.solvivik.smart.user.bean;

import java.io.Serializable;

/**
 * description：登录Bean
 */

public class UserLoginBean implements Serializable {

    public String grantType;
    public String clientId;
    public String username;
    public String password;

}
