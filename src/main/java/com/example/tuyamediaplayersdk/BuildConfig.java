package com.example.tuyamediaplayersdk;

public final class BuildConfig {}
