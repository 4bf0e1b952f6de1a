package com.dalratix.library_datebase;

/**
 * 自动生成的常量, 将根据构建变种而改变
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    /**
     * 是否debug模式 ,true为debug
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "com.dalratix.library_datebase";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    @Deprecated
    public static final String APPLICATION_ID = "com.dalratix.library_datebase";
}
