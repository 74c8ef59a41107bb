/*
 * Keeps one page's undo and redo stacks as lists created on first access, so callers never get
 * null. pageIndex is set by DrawSettings.getPage and not read here.
 */
package com.syrator.time.ui.widget.publish.draw;

import java.util.ArrayList;
import java.util.List;

public class Page {

    // 页号
    private int pageIndex;

    // 撤销堆栈
    private List<StrokeRecord> undoStack;

    // 重做堆栈
    private List<StrokeRecord> redoStack;

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    public List<StrokeRecord> getUndoStack() {
        if (undoStack == null)
            undoStack = new ArrayList<>();
        return undoStack;
    }

    public List<StrokeRecord> getRedoStack() {
        if (redoStack == null)
            redoStack = new ArrayList<>();
        return redoStack;
    }
}
