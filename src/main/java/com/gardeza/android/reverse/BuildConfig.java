package com.gardeza.android.reverse;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
