package com.torratec.adplayer;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
