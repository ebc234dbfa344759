/*
 * Draws a grid of text cells, some spanning several rows or columns, by placing each cell at an
 * absolute offset inside one RelativeLayout. buildTable converts the row height, the column widths
 * and a 0.5dp border width from dp to pixels and stores them in fields; addCell then reads those
 * fields to size and place each cell, so buildTable must run first. Neighbouring cells are pulled
 * back by one border width so their edges overlap and share a single line.
 */
package com.britelio.jrjia.widget.crosstable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.utils.CommonUtil;

import java.util.ArrayList;

public class CrossTable extends LinearLayout {
    //构造函数部分
    public CrossTable(Context context) {
        super(context);
    }

    public CrossTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrossTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //私有成员
    private Context context;
    private int[] headWidthArray;
    private int rowHeight;
    private int stroke;

    //尺寸部分
    private int getCellWidth(int startCol,int endCol,int colSpan) {
        int cellWidth = 0;
        for (int i = startCol; i < endCol; i++) {
            cellWidth+=headWidthArray[i];
        }
        cellWidth -= (colSpan-1)*stroke;
        return cellWidth;
    }

    private int getCellHeight(int rowSpan) {
        return rowHeight*rowSpan - (rowSpan-1)*stroke;
    }

    /**
     * Adds the widths of all earlier columns, less one border for each; with the same widths and
     * stroke 1, column 1 starts at 100 - 1 = 99.
     */
    private int getCellLeft(int colNum) {
        int cellLeft = 0;
        for (int i = 0; i < colNum; i++) {
            cellLeft+=headWidthArray[i];
        }
        cellLeft -= colNum*stroke;
        return cellLeft;
    }

    /**
     * Each row moves up by one border, so rowHeight 40 and stroke 1 put row 2 at 2 * 39 = 78.
     */
    private int getCellTop(int rowNum) {
        int cellTop = rowNum*(rowHeight-stroke);
        return cellTop;
    }

    //构造方法部分
    public void buildTable(Context context,ArrayList<ItemCell> cellList,int rowHeight,int[] headWidthArray) {
        this.setOrientation(VERTICAL);
        this.context = context;
        this.rowHeight = CommonUtil.dpToPx(context,rowHeight);
        for (int i = 0; i < headWidthArray.length; i++) {
            // Converts the caller's array in place, so after the call it holds pixels, not dp.
            headWidthArray[i] = CommonUtil.dpToPx(context,headWidthArray[i]);
        }
        this.headWidthArray = headWidthArray;
        stroke = CommonUtil.dpToPx(context,0.5f);
        addCell(cellList);
    }

    private void addCell(ArrayList<ItemCell> cellList) {
        // Clears any earlier table so a rebuild replaces it rather than adding a second one below.
        this.removeAllViews();
        RelativeLayout cellLayout = new RelativeLayout(context);
        LayoutParams cellLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        cellLayout.setLayoutParams(cellLayoutParams);
        this.addView(cellLayout);
        for (int i = 0; i < cellList.size(); i++) {
            ItemCell itemCell = cellList.get(i);
            int endCol = itemCell.getColNum()+itemCell.getColSpan();
            int cellWidth = getCellWidth(itemCell.getColNum(),endCol,itemCell.getColSpan());
            int cellHeight = getCellHeight(itemCell.getRowSpan());
            int cellLeft = getCellLeft(itemCell.getColNum());
            int cellTop = getCellTop(itemCell.getRowNum());
            RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            textViewParams.leftMargin = cellLeft;
            textViewParams.topMargin = cellTop;
            TextView cellTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_table_cell,null);
            cellTextView.setWidth(cellWidth);
            cellTextView.setHeight(cellHeight);
            cellTextView.setText(itemCell.getCellValue());
            cellLayout.addView(cellTextView,textViewParams);
        }
    }
}
