/*
 * Horizontal bar that owns its TabItemViews. setTabItemViews rebuilds the row, wires each item's
 * click to report its index to the listener, and highlights index 0. A click only reports the
 * index, and the highlight moves when updatePosition is called. setUnSelectPosition does both at
 * once.
 */
package com.app.xiaoju.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: a row of equal-width TabItemViews. A tap reports its index to the listener; the
 * highlight follows updatePosition (the page actually shown).
 */
public class BottomTabView extends LinearLayout {

    /**
     * Kept in step with the child views so updatePosition can reach every tab by index.
     */
    private final List<TabItemView> tabItemViews = new ArrayList<>();
    private OnTabItemSelectListener onTabItemSelectListener;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener onTabItemSelectListener) {
        this.onTabItemSelectListener = onTabItemSelectListener;
    }

    /**
     * Every element must be a TabItemView, or the cast below throws ClassCastException.
     */
    public void setTabItemViews(List<View> views) {
        // Clearing first lets this run again without doubling the tabs.
        removeAllViews();
        tabItemViews.clear();
        for (int i = 0; i < views.size(); i++) {
            // Copied to a final local so each click listener captures its own index.
            final int position = i;
            TabItemView item = (TabItemView) views.get(i);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabItemSelectListener != null) {
                        onTabItemSelectListener.onTabItemSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar equally. For example, 4 tabs in a 1080 px bar
            // get 270 px each.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabItemViews.add(item);
        }
        // Resets the highlight to the first tab on every rebuild.
        updatePosition(0);
    }

    /**
     * Highlights tab position and sets the others to default.
     */
    public void updatePosition(int position) {
        for (int i = 0; i < tabItemViews.size(); i++) {
            // A position that matches no tab leaves every tab unselected.
            tabItemViews.get(i).setStatus(i == position);
        }
    }

    /**
     * Selects tab position at start, as a tap on it would (the listener moves the pager); an index
     * past the last tab is ignored.
     */
    public void setUnSelectPosition(int position) {
        // Negative indexes are ignored as well.
        if (position < 0 || position >= tabItemViews.size()) {
            return;
        }
        updatePosition(position);
        // The listener runs synchronously here. If none is set yet, only the highlight changes.
        if (onTabItemSelectListener != null) {
            onTabItemSelectListener.onTabItemSelect(position);
        }
    }

    public interface OnTabItemSelectListener {
        void onTabItemSelect(int position);
    }

    /**
     * One tab: icon above title; colours and icons are resource ids for the default and selected
     * states.
     */
    public static class TabItemView extends LinearLayout {
        private final int colorDef, colorSelect, iconDef, iconSelect;
        private final ImageView iconView;
        private final TextView titleView;

        public TabItemView(Context context, String title, @ColorRes int colorDef, @ColorRes int colorSelect,
                           @DrawableRes int iconDef, @DrawableRes int iconSelect) {
            super(context);
            this.colorDef = colorDef;
            this.colorSelect = colorSelect;
            this.iconDef = iconDef;
            this.iconSelect = iconSelect;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            iconView = new ImageView(context);
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(12);
            titleView.setGravity(Gravity.CENTER);
            // 24 dp in px. At density 3.0 the icon box is 72 px square.
            int size = (int) (24 * context.getResources().getDisplayMetrics().density);
            addView(iconView, new LayoutParams(size, size));
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Starts unselected, and BottomTabView then highlights one tab.
            setStatus(false);
        }

        public void setStatus(boolean selected) {
            iconView.setImageResource(selected ? iconSelect : iconDef);
            // The colour fields are resource ids and are resolved here, so passing a raw colour
            // int fails the lookup.
            titleView.setTextColor(ContextCompat.getColor(getContext(), selected ? colorSelect : colorDef));
            // Also sets the view's selected state, which state-list drawables can react to.
            setSelected(selected);
        }
    }
}
