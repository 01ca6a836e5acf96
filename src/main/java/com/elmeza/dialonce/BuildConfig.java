package com.elmeza.dialonce;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
