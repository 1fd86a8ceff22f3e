package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

/** The token a mini program's highway session holds (HighwayTokenSession.tokenBean). */
public class TokenBean {
}
