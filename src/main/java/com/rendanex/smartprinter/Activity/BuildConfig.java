package com.rendanex.smartprinter.Activity;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
