package com.quamevo.android.zsdl.DK;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
