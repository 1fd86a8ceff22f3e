package com.solvivik.smart.recipe;

public final class BuildConfig {
}
