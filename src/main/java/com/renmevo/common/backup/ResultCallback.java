/*
 * Receives the boolean outcome that AccountBookManager.switchBook reports when it finishes.
 */
package com.renmevo.common.backup;

public interface ResultCallback {
	void onResult(boolean success);
}
