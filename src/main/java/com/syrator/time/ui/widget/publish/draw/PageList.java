/*
 * Wraps the page list. getPages returns null until setPages runs, so DrawSettings sets a list
 * right after creating it.
 */
package com.syrator.time.ui.widget.publish.draw;

import java.util.List;

public class PageList {

    private List<Page> pages;

    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }
}
