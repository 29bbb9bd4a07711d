/*
 * Shows the remaining ad time as an MM:SS label inside an inflated layout. Every constructor
 * inflates the layout and caches the text view and its container, so setProgress can reveal the
 * container on its first call and then write the formatted time.
 */
package com.smaato.sdk.ng.vpaid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.smaato.sdk.ng.R;

public class TimerCountDownView extends CountDownView {
    private TextView progressText;
    private RelativeLayout timerContainer;

    public TimerCountDownView(Context context) {
        super(context);
        initView(context);
    }

    public TimerCountDownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public TimerCountDownView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with this view as the root, so both views found are its children; setProgress uses
     * both fields without null checks.
     */
    private void initView(Context context) {
        View inflate = View.inflate(context, R.layout.ngsdk_timer_count_down, this);
        progressText = inflate.findViewById(R.id.view_progress_text);
        timerContainer = inflate.findViewById(R.id.timer_container);
    }

    @Override
    public void setProgress(int progress, int duration) {
        // The container is made visible on the first progress update and stays visible after that.
        if (timerContainer.getVisibility() == View.GONE) {
            timerContainer.setVisibility(View.VISIBLE);
        }

        // Integer division drops the fraction, then one is added. Duration 30000 and progress
        // 29500 give 500 / 1000 + 1 = 1. Progress 0 gives 31. At zero remaining the label still
        // shows 1.
        int leftSeconds = (duration - progress) / 1000 + 1;
        int mins = leftSeconds / 60;
        int seconds = leftSeconds % 60;
        // Pads minutes and seconds to two digits, so 75 seconds becomes "01:15". More than 99
        // minutes prints three digits and is not cut.
        String countDown = (mins >= 10 ? Integer.toString(mins) : "0" + mins) + ":" + (seconds >= 10 ? Integer.toString(seconds) : "0" + seconds);
        progressText.setText(countDown);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.viewOnTouch("com.smaato", this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
