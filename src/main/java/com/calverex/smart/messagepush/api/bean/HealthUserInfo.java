package com.calverex.smart.messagepush.api.bean;

/** The user's health profile as the health cloud answers it (HealthUserAtop). */
public class HealthUserInfo {
}
