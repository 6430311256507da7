package com.dalvedor.jumpball;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
