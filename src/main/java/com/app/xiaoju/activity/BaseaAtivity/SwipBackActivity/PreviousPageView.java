/*
 * Paints another view once: cacheView stores it and invalidates, and onDraw draws it then drops
 * it, leaving later draws blank until the next cacheView.
 */
package com.app.xiaoju.activity.BaseaAtivity.SwipBackActivity;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class PreviousPageView extends View {
    private View mView;

    public PreviousPageView(Context context) {
        super(context);
    }

    public void cacheView(View view) {
        mView = view;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mView != null) {
            mView.draw(canvas);
            mView = null;
        }
    }
}
