/*
 * Runnable that clears a table cell's focus and focusability when run.
 */
package com.renmevo.littlestore.ui.common;

class LSCellFocusTask implements Runnable {
    final LSTableViewCell cell;

    LSCellFocusTask(LSTableViewCell cell) {
        this.cell = cell;
    }

    @Override
    public void run() {
        cell.disableFocus();
    }
}
