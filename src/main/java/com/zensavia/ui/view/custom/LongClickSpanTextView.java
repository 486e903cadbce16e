/*
 * A TextView that refuses long clicks while keeping ordinary TextView behaviour otherwise.
 */
package com.zensavia.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LongClickSpanTextView extends TextView {
    public LongClickSpanTextView(Context context) {
        super(context);
    }

    public LongClickSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongClickSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns false without calling super, so the long-click listener and default long-press
     * handling are not triggered here and the press counts as unhandled.
     */
    @Override
    public boolean performLongClick() {
        return false;
    }
}
