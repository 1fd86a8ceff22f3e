package com.calverex.stencil.component.webview.service;

/** The stencil web container's page events (in no file): those its chrome client offers first to EventService. */
public enum EventId {
    PAGE_onConsoleMessage,
    PAGE_onJsPrompt
}
