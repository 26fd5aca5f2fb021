package com.FenvoTra;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
