/*
 * Adds no members; a distinct row type holding a near-zero-snapped balance.
 */
package com.renmevo.littlestore.bean.ui.list;

public class LSUITransListItemInAccount extends LSUITransListItemWithBalance{
}
