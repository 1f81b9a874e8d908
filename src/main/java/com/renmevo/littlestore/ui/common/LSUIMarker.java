/*
 * Empty marker interface with no methods; LSUIActivity implements it.
 */
package com.renmevo.littlestore.ui.common;

public interface LSUIMarker {
}
