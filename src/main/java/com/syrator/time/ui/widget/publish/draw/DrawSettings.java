/*
 * Holds the drawing settings shared by the whole process as one lazily created instance, plus a
 * list of pages that each have their own undo and redo stacks. The pen view reads color, width and
 * style from the public fields. getUndoStack and getRedoStack resolve through currentPage, so
 * changing currentPage switches which history is recorded and replayed.
 */
package com.syrator.time.ui.widget.publish.draw;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DrawSettings {

    private static DrawSettings instance = null;

    // 是否允许绘制
    public boolean enabled = true;

    // 当前页
    public int currentPage = 0;

    // 标签笔（荧光笔）类型
    public int lightPenType = 2;

    // 高亮笔类型
    public int highlighterType = 4;

    // 画笔大小
    public int penSizeLevel = 7;
    public int penSizeStep = 10;

    // 画笔类型
    public int penStyle = 1; // normal

    private long lastTimestamp = 0;

    // 颜色
    public int penColor = Color.WHITE;

    // 画笔宽度
    public int penWidth = DrawDimens.HighlighterDimens.smallSize;

    // 高亮笔宽度
    public int highlighterWidth = DrawDimens.PenDimens.mediumSize;

    /**
     * Null until the first getPage call.
     */
    private PageList pages;

    private DrawSettings(){

    }

    public static DrawSettings getInstance() {
        if (instance == null) {
            instance = new DrawSettings();
        }
        return instance;
    }

    /**
     * Grows the list by one page per recursive call until index fits. Example: with no pages,
     * getPage(2) appends three pages, each given index 2, and returns the third. A negative index
     * makes get throw.
     */
    public Page getPage(int index) {
        Page page = null;
        if (pages != null) {
            if (pages.getPages().size() <= index) {
                page = new Page();
                page.setPageIndex(index);
                pages.getPages().add(page);
                page = getPage(index);
            } else {
                page = pages.getPages().get(index);
            }
        } else {
            pages = new PageList();
            pages.setPages(new ArrayList<>());
            page = getPage(index);
        }
        return page;
    }

    public List<StrokeRecord> getUndoStack() {
        return getPage(currentPage).getUndoStack();
    }

    public List<StrokeRecord> getRedoStack() {
        return getPage(currentPage).getRedoStack();
    }

    public boolean isLightPen() {
        return penStyle == DrawDimens.PEN_POWER;
    }

}
