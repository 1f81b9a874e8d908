package com.velmefen.common.ui;

/**
 * Обработчик действия над элементом
 *
 */
public interface ItemActionCallback
{
	/**
	 * Item and view arrive as Object, so implementers must cast them to what the caller passes.
	 */
	void onAction(Object item, Object nextActionView, int position);
}
