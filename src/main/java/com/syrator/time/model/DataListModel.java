package com.syrator.time.model;

import java.util.List;

/**
 * A page of a list payload: the items and the cursor of the next page.
 */
public class DataListModel<T> implements IDataList<T> {
    public List<T> list;
    public String next;

    @Override
    public List<T> getList() {
        return list;
    }

    @Override
    public String getNext() {
        return next;
    }
}
