package com.norlavan.WeChat;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
