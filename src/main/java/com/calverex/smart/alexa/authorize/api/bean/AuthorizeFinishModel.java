package com.calverex.smart.alexa.authorize.api.bean;

/** Posted on the SDK's event bus when the Alexa account link is done: the link page closes. */
public class AuthorizeFinishModel {
}
