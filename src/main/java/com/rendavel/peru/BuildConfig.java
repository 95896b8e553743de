package com.rendavel.peru;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
