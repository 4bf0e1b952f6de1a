package com.dalratix.baselibrary;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
