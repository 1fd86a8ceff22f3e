package com.calverex.smart.dynamic.string.api;

/** A debug tool that decides whether the language debug mode is on. */
public interface IDebugToolOpenService {
    boolean openDebugTool();
}
