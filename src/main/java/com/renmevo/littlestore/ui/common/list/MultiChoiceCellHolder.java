package com.renmevo.littlestore.ui.common.list;

/**
 * 多选列表的单元格
 */
public class MultiChoiceCellHolder extends ListCellHolder {
}
