/*
 * Holds one table cell's text, its column and row spans, and its grid position, which stays at
 * column 0, row 0 until setPosition is called; CrossTable reads these to size and place the cell.
 */
package com.britelio.jrjia.widget.crosstable;

public class ItemCell {
    public ItemCell(String cellValue, int colSpan, int rowSpan) {
        this.cellValue = cellValue;
        this.colSpan = colSpan;
        this.rowSpan = rowSpan;
    }

    /**
     * Spans rows only; the column span is 1.
     */
    public ItemCell(String cellValue, int rowSpan) {
        this(cellValue, 1 , rowSpan);
    }

    private int colNum = 0;
    private int rowNum = 0;
    private int colSpan = 1;
    private int rowSpan = 1;
    private String cellValue;

    public void setPosition(int colNum,int rowNum) {
        this.colNum = colNum;
        this.rowNum = rowNum;
    }

    public String getCellValue() {
        return cellValue;
    }

    public int getRowNum() {
        return rowNum;
    }

    public int getColNum() {
        return colNum;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public int getColSpan() {
        return colSpan;
    }
}
