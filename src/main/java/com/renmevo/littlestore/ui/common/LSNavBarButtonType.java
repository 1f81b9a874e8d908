/*
 * Chooses which view LSNavBar.fillContainer builds for each item.
 */
package com.renmevo.littlestore.ui.common;

enum LSNavBarButtonType {
	BUTTON,
	IMAGE_BUTTON,
}
