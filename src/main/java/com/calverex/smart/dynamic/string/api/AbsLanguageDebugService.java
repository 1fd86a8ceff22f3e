package com.calverex.smart.dynamic.string.api;

import com.calverex.smart.api.service.MicroService;

/** The language debug tool, where a build has one. */
public abstract class AbsLanguageDebugService extends MicroService {

    /** Whether the app may follow the system's language (else it shows English). */
    public abstract boolean supportSystemLanguage();
}
