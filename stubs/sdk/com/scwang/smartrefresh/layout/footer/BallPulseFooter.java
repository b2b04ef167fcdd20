// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the ball-pulse footer, shown
// plainly as a row of balls while pulling up or loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class BallPulseFooter extends TextView implements RefreshFooter {

    public BallPulseFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("● ● ●");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        // The balls look the same in every state; the layout shows and hides the footer.
    }
}
