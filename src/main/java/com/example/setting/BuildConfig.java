package com.example.setting;

public final class BuildConfig {
}
