/*
 * Gathers the rows of one paged list page by page. Several such lists can be kept in a SparseArray
 * under int keys, and of() creates each one on first use.
 */
package com.brarano.app.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One paged list as its pages arrive: the rows so far (null until the first page unless given),
 * the last page read and whether the server has more.
 */
public class PagedList<T> {
    public List<T> items;
    public int page;
    public boolean more;

    public PagedList(List<T> items) {
        this.items = items;
    }

    /**
     * The list kept under key, made (with no rows) the first time.
     */
    public static <T> PagedList<T> of(SparseArray<PagedList<T>> lists, int key) {
        PagedList<T> list = lists.get(key);
        if (list == null) {
            // A list made here has null rows until its first add, so readers must allow for null
            // items.
            list = new PagedList<>(null);
            lists.put(key, list);
        }
        return list;
    }

    /**
     * Takes the rows of a page; page 1 starts the list again.
     */
    public void add(int page, List<T> rows, boolean more) {
        // A null list is created here too, so a list made by of() can take any page first; page 1
        // drops the rows held so far.
        if (page == 1 || items == null) {
            items = new ArrayList<>();
        }
        // A null page of rows still records the page number and the more flag.
        if (rows != null) {
            items.addAll(rows);
        }
        this.page = page;
        this.more = more;
    }
}
