/*
 * Declares a public class in the manager package with an empty body.
 */
package com.example.common.manager;

public class UserInfoManager {
}
