package com.teldeza.call;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
