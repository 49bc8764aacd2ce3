package com.welronor.freemaze;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
