/*
 * Generic row-tap callback; the category popup reports sub-category taps through it.
 */
package com.daldevio.house.adapter.listener;

/**
 * Item tap on a list row: the row's position and its item.
 */
public interface BaseListener<T> {
    void onItemClick(int position, T item);
}
