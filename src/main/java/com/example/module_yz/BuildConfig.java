package com.example.module_yz;

public final class BuildConfig {
}
