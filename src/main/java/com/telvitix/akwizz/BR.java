/*
 * Gives each bindable property name a fixed int id, from 0 for _all through 9 for selected, so
 * binding code can refer to properties by number.
 */
package com.telvitix.akwizz;

public class BR {
  public static final int _all = 0;

  public static final int adsLimited = 1;

  public static final int boostNeeded = 2;

  public static final int boosterEnabled = 3;

  public static final int challenge = 4;

  public static final int cmpEnabled = 5;

  public static final int locationPermissionGranted = 6;

  public static final int loggedIn = 7;

  public static final int notification = 8;

  public static final int selected = 9;
}
