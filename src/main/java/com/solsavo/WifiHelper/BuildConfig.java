package com.solsavo.WifiHelper;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
