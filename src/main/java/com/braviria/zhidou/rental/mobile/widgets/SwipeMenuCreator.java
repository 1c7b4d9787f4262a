/*
 * Single-method callback that is handed a SwipeMenu through create.
 */
package com.braviria.zhidou.rental.mobile.widgets;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
