/*
 * Abstract frame layout for a countdown display whose subclasses render the remaining time through
 * setProgress. Each touch dispatched to the view is first passed to DetectTouchUtils with the
 * "com.smaato" tag, then handled as usual.
 */
package com.smaato.sdk.ng.vpaid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public abstract class CountDownView extends FrameLayout {

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CountDownView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Takes elapsed and total time; TimerCountDownView treats both values as milliseconds.
     */
    public abstract void setProgress(int progress, int duration);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.viewOnTouch("com.smaato", this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
