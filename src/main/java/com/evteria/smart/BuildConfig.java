package com.evteria.smart;

public final class BuildConfig {
}
