/*
 * Callback that receives an ObservableScrollView with its new and previous scroll offsets.
 */
package com.app.xiaoju.widget;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
