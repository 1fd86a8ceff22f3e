/*
 * Defines the container's launch log codes as enum constants, each built from a two-digit step
 * string and a Kind. The Kind adds a suffix and fixes the log level. The constructor works out all
 * five getter values once, and every field is final, so code, level, module, message and the event
 * flag never change after the enum loads. Only constants built with Kind.FAIL report getEvent
 * true; START, SUCCESS and WARN constants return false. The constants reach IGZLLogManagerSpec.log
 * through their IGZLLogErrorCode type.
 */
package com.zenlanex.smart.gzlminiapp.gzllogmanager.bean;

/**
 * The container's own log codes, one group of two digits per launch step: the step's start ends in
 * "01" (info), its success in "00" (info), its failure in "02" (error, also reported as an event)
 * and a warning in "03".
 */
public enum GZLLogErrorCode implements IGZLLogErrorCode {
    /**
     * Constants sharing a step string form one step. For example, step "10" with START gives code
     * "1001", and with WARN gives "1003".
     */
    OPENLOADING_START("10", Kind.START, "Launch", "open loading page"),
    OPENLOADING_SUCCESS("10", Kind.SUCCESS, "Launch", "open loading page"),
    OPENLOADING_FAIL("10", Kind.FAIL, "Launch", "open loading page"),
    OPENLOADING_ALREADY_RUNNING("10", Kind.WARN, "Launch", "loading page already running"),
    /**
     * Some steps have only a START constant; step "11" yields just "1101", and no success or
     * failure code exists for it.
     */
    PRELOADMINIAPP_START("11", Kind.START, "Launch", "preload mini app"),
    UNIQUECODE_START("12", Kind.START, "Launch", "resolve unique code"),
    UNIQUECODE_SUCCESS("12", Kind.SUCCESS, "Launch", "resolve unique code"),
    UNIQUECODE_FAIL("12", Kind.FAIL, "Launch", "resolve unique code"),
    REQUESTMINIAPP_START("20", Kind.START, "Resource", "request mini app info"),
    REQUESTMINIAPP_SUCCESS("20", Kind.SUCCESS, "Resource", "request mini app info"),
    REQUESTMINIAPP_FAIL("20", Kind.FAIL, "Resource", "request mini app info"),
    REQUESTFRAMEWORK_START("21", Kind.START, "Resource", "request framework"),
    REQUESTFRAMEWORK_SUCCESS("21", Kind.SUCCESS, "Resource", "request framework"),
    REQUESTFRAMEWORK_FAIL("21", Kind.FAIL, "Resource", "request framework"),
    QUERYFUNCTIONALPACKAGE_START("22", Kind.START, "Resource", "query functional package"),
    QUERYFUNCTIONALPACKAGE_SUCCESS("22", Kind.SUCCESS, "Resource", "query functional package"),
    QUERYFUNCTIONALPACKAGE_FAIL("22", Kind.FAIL, "Resource", "query functional package"),
    QUERYWIDGET_START("23", Kind.START, "Resource", "query widget"),
    CONFIG_START("24", Kind.START, "Resource", "code config"),
    CONFIG_SUCCESS("24", Kind.SUCCESS, "Resource", "code config"),
    CONFIG_FAIL("24", Kind.FAIL, "Resource", "code config"),
    REQUESTPROMISSIONCONFIG_START("25", Kind.START, "Resource", "request permission config"),
    REQUESTPROMISSIONCONFIG_SUCCESS("25", Kind.SUCCESS, "Resource", "request permission config"),
    REQUESTPROMISSIONCONFIG_FAIL("25", Kind.FAIL, "Resource", "request permission config"),
    CACHEPROMISSIONCONFIG_START("26", Kind.START, "Resource", "cached permission config"),
    CACHEPROMISSIONCONFIG_SUCCESS("26", Kind.SUCCESS, "Resource", "cached permission config"),
    CONTAINI18N_START("27", Kind.START, "Resource", "container texts"),
    CONTAINI18N_SUCCESS("27", Kind.SUCCESS, "Resource", "container texts"),
    CONTAINI18N_FAIL("27", Kind.FAIL, "Resource", "container texts"),
    DOWNLOADMINIAPPI18N_START("28", Kind.START, "Resource", "download mini app texts"),
    DOWNLOADMINIAPPI18N_SUCCESS("28", Kind.SUCCESS, "Resource", "download mini app texts"),
    DOWNLOADMINIAPPI18N_FAIL("28", Kind.FAIL, "Resource", "download mini app texts"),
    MINIAPPCREATEJSENV_START("30", Kind.START, "Logic", "create js environment"),
    MINIAPPCREATEJSENV_SUCCESS("30", Kind.SUCCESS, "Logic", "create js environment"),
    MINIAPPCREATEJSENV_FAIL("30", Kind.FAIL, "Logic", "create js environment"),
    MINIAPPJSBRIDGE_START("31", Kind.START, "Logic", "inject js bridge"),
    MINIAPPJSBRIDGE_SUCCESS("31", Kind.SUCCESS, "Logic", "inject js bridge"),
    MINIAPPJSBRIDGE_FAIL("31", Kind.FAIL, "Logic", "inject js bridge"),
    MINIAPPINJECTKIT_START("32", Kind.START, "Logic", "inject kit"),
    MINIAPPINJECTKIT_SUCCESS("32", Kind.SUCCESS, "Logic", "inject kit"),
    MINIAPPINJECTKIT_FAIL("32", Kind.FAIL, "Logic", "inject kit"),
    MINIAPPINJECTCOMMON_START("33", Kind.START, "Logic", "inject common"),
    MINIAPPINJECTCOMMON_SUCCESS("33", Kind.SUCCESS, "Logic", "inject common"),
    MINIAPPINJECTCOMMON_FAIL("33", Kind.FAIL, "Logic", "inject common"),
    INJECTLOGICMINIAPP_START("34", Kind.START, "Logic", "inject mini app logic"),
    INJECTLOGICFUNCTIONALPACKAGE_START("35", Kind.START, "Logic", "inject functional package logic"),
    INJECTLOGICFUNCTIONALI18N_START("36", Kind.START, "Logic", "inject functional package texts"),
    /**
     * The only constant of step "37", giving code "3700", level info, and no event.
     */
    TTTCALL_SUCCESS("37", Kind.SUCCESS, "Logic", "native api call"),
    INJECTVIEWMINIAPP_START("40", Kind.START, "View", "inject mini app view"),
    INJECTVIEWMINIAPP_START_I18N("41", Kind.START, "View", "inject mini app view texts"),
    INJECTVIEWFUNCTIONALI18N_START("42", Kind.START, "View", "inject functional package view texts"),
    /**
     * Gives code "4302", level error, and getEvent true; step "43" has no START or SUCCESS
     * constant.
     */
    WEBVIEW_FAIL("43", Kind.FAIL, "View", "web view");

    /**
     * Private, so callers see only the derived strings and flag, never the Kind itself.
     */
    private enum Kind {
        START("01", "info"), SUCCESS("00", "info"), FAIL("02", "error"), WARN("03", "warn");

        /**
         * Appended after the step; with the two-digit steps above, every code is four characters
         * long.
         */
        final String suffix;
        /**
         * Copied into the constant's level, so it is always one of info, error or warn.
         */
        final String level;

        Kind(String suffix, String level) {
            this.suffix = suffix;
            this.level = level;
        }
    }

    private final String code;
    private final String level;
    private final String module;
    private final String msg;
    /**
     * The only trace of the Kind kept apart from the suffix and level; it is derived, not passed
     * in.
     */
    private final boolean event;

    GZLLogErrorCode(String step, Kind kind, String module, String msg) {
        // For example, REQUESTFRAMEWORK_FAIL gives "21" + "02" = "2102".
        this.code = step + kind.suffix;
        this.level = kind.level;
        this.module = module;
        this.msg = msg;
        // Tied to FAIL alone, so a new Kind added to the enum would leave its constants with event
        // false unless this test changes.
        this.event = kind == Kind.FAIL;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public boolean getEvent() {
        return event;
    }

    @Override
    public String getLevel() {
        return level;
    }

    @Override
    public String getModule() {
        return module;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
