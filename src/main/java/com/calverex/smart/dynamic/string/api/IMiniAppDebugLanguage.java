package com.calverex.smart.dynamic.string.api;

import java.util.List;

/**
 * A mini-app page that the language debug tool can read (in no file; written from the mini-app
 * web page that implements it): the language codes its page shows.
 */
public interface IMiniAppDebugLanguage {
    List<String> getText();
}
