/*
 * A text field that puts a clear drawable in its end compound-drawable slot while it has focus and
 * text. The constructor, focus changes and text changes each recompute whether it shows, leaving
 * the other three slots as they are. A touch released over the end area empties the field while
 * the drawable shows.
 */
package com.dorronor.shbstaff.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dorronor.shbstaff.R;

/**
 * A text field with a clear control at its end, shown while it has focus and text; tapping the
 * control empties the field.
 */
public class ClearEditText extends EditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bounds are set once here because setCompoundDrawablesRelative draws a drawable at its
        // own bounds; without them the control would have no size.
        clearDrawable = context.getDrawable(R.drawable.launch_clear);
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(hasFocus() && length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        // Slot 2 is the end; slots 0, 1 and 3 are read back and passed on, so only the end
        // drawable changes.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called while the super constructor sets the text, before the control exists.
        if (clearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release counts, and only while the end drawable is set; every other event goes to
        // EditText as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // In right-to-left layout the end is on the left. Example: width 400 with total right
            // padding 60 (padding plus drawable) makes x ≥ 340 the control in left-to-right
            // layout.
            boolean onControl = rtl ? x <= getTotalPaddingLeft()
                    : x >= getWidth() - getTotalPaddingRight();
            if (onControl) {
                setText("");
                // Returning true skips EditText's own handling of this release.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
