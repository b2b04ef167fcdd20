package com.app.xiaoju.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear icon at its end, shown while it has focus and text; tapping the icon
 * empties the text.
 */
public class ClearEditText extends AppCompatEditText {
    // Set after super(), so it is still null when the super constructor sets the initial text.
    private Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // Shows or hides the icon for any text set during inflation, now that clearIcon exists.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is the end drawable. getTotalPaddingRight covers the padding plus the icon, so
        // only an ACTION_UP in that strip clears; other touches go to the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            // Consumes the event, so the tap does not also move the cursor.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        if (clearIcon == null) {
            return;
        }
        Drawable[] d = getCompoundDrawablesRelative();
        // Keeps the start, top and bottom drawables and changes only the end one.
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], isFocused() && length() > 0 ? clearIcon : null, d[3]);
    }
}
