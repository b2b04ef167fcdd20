// Stand-in for TextBannerView (com.superluo.textbannerlibrary, not served by any registry here): a
// TextView that shows its lines one at a time, stepping to the next every few seconds while running.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends TextView {
    private static final int INTERVAL = 3000;
    private List<String> datas = new ArrayList<>();
    private int index;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!datas.isEmpty()) {
                index = (index + 1) % datas.size();
                setText(datas.get(index));
            }
            postDelayed(this, INTERVAL);
        }
    };

    public TextBannerView(Context context) {
        super(context);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        index = 0;
        setText(datas.isEmpty() ? "" : datas.get(0));
    }

    public void startViewAnimator() {
        if (!running) {
            running = true;
            postDelayed(step, INTERVAL);
        }
    }

    public void stopViewAnimator() {
        running = false;
        removeCallbacks(step);
    }
}
