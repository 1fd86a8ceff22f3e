/*
 * Its static initializer builds one ApiManager when the class is first initialized.
 */
package com.solvivik.smart.manager;

public class ApiManager {
    static {
        new ApiManager();
    }
}
