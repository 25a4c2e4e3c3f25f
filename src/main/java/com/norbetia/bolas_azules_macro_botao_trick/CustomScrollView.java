package com.norbetia.bolas_azules_macro_botao_trick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose touch scrolling can be switched off. It starts off, as the ball does.
 */
public class CustomScrollView extends ScrollView {
    /**
     * Starts false, so a new view neither scrolls nor takes touches from its children until
     * setScrollEnabled(true).
     */
    private boolean scrollEnabled = false;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, super is never asked, so a drag is never taken from the child views.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves a touch on the scroll area itself unconsumed.
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
