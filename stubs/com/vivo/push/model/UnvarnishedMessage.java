package com.vivo.push.model;

/** Stand-in for the vivo push SDK's pass-through message: handed on unread. */
public class UnvarnishedMessage {
}
