/*
 * Checks TimerCountDownView inside a Robolectric activity: the remaining-time text that
 * setProgress writes into view_progress_text, the container it makes visible, and that a tap is
 * logged under the "SafeDK" tag before it reaches the click listener. setUp gives each test a new
 * view, built with an empty attribute set and made the activity's content view.
 */
package com.smaato.sdk.ng.vpaid.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.smaato.sdk.ng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TimerCountDownViewTest {
    private TimerCountDownView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new TimerCountDownView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);
    }

    private String shown() {
        return ((TextView) view.findViewById(R.id.view_progress_text)).getText().toString();
    }

    @Test
    public void setProgressShowsRemainingTimeAndTheContainer() {
        // The container starts GONE; it is setProgress that makes it visible.
        assertEquals(View.GONE, view.findViewById(R.id.timer_container).getVisibility());

        // 30000 − 12500 = 17500 ms left, which is 17 whole seconds plus one, so 00:18.
        view.setProgress(12500, 30000);

        assertEquals("00:18", shown());
        assertEquals(View.VISIBLE, view.findViewById(R.id.timer_container).getVisibility());
    }

    @Test
    public void secondsRoundDownThenAddOne() {
        // 0 ms left gives 0 seconds plus one, so 00:01.
        view.setProgress(30000, 30000);
        assertEquals("00:01", shown());

        // 599000 ms left gives 599 + 1 = 600 seconds, so 10:00.
        view.setProgress(1000, 600000);
        assertEquals("10:00", shown());
    }

    @Test
    public void touchesReachSafeDkThenTheView() {
        boolean[] clicked = {false};
        view.setOnClickListener(v -> clicked[0] = true);
        long now = SystemClock.uptimeMillis();

        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // View.onTouchEvent normally posts the click on ACTION_UP, so the looper must run before
        // the listener has fired.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(clicked[0]);
        // A "SafeDK" log line that names the com.smaato package shows the touch passed through
        // that hook.
        assertTrue(ShadowLog.getLogsForTag("SafeDK").stream().anyMatch(l -> l.msg.contains("com.smaato")));
    }
}
