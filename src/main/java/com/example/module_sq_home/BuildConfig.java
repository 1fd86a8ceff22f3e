package com.example.module_sq_home;

public final class BuildConfig {
}
