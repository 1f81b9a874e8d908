/*
 * Holds one generated integer resource ID for the app name string.
 */
package com.renmevo.network;

public final class R$string {
  public static final int app_name = 2131165268;
}
