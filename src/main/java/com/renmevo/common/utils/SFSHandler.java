/*
 * An Android Handler subtype that also declares itself Serializable and adds no members.
 */
package com.renmevo.common.utils;

import android.os.Handler;

import java.io.Serializable;

public class SFSHandler extends Handler implements Serializable {
}
