package com.ia.free.apple.shooter.archery.games;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
