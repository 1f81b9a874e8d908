// Stand-in for IndexPath of a table-view library (com.tableview, origin unknown, not on Maven Central):
// a cell's place, section and row. The app imported it under three packages; all point here.
package com.tableview.indexpath;

public class IndexPath {
    private final int section;
    private final int row;

    public IndexPath(int section, int row) {
        this.section = section;
        this.row = row;
    }

    public int getSection() {
        return section;
    }

    public int getRow() {
        return row;
    }
}
