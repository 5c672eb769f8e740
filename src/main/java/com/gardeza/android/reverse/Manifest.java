/*
 * Declares the app's custom permission name string used for receiving maps data.
 */
package com.gardeza.android.reverse;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="com.gardeza.android.reverse.permission.MAPS_RECEIVE";
  }
}
