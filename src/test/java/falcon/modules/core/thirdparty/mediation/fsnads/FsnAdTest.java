/*
 * Checks FsnAd through its four ad types: loading ads queued on AdLoader, showing each type with
 * its style and corner options, close timing, revenue reading, hiding, destroying and expiry.
 * Types 0 to 2 show through an FsnActivity, which the test must build itself from the intent the
 * host started; type 3 starts no activity and its dialog appears directly. Each test has a fresh
 * FsnAd whose load listener records events as strings, and a completion listener that records
 * messages. The helpers keep one order: InitNative, queue the ad, LoadNativeAd, idle, then
 * ShowNativeAd and build the activity.
 */
package falcon.modules.core.thirdparty.mediation.fsnads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FsnAdTest {
    /**
     * These are the type numbers passed to InitNative, LoadNativeAd, ShowNativeAd and the
     * readiness and revenue getters.
     */
    private static final int NATIVE = 0;
    private static final int FAKE_CLOSE = 1;
    private static final int COUNTDOWN = 2;
    private static final int COLLAPSIBLE = 3;
    /**
     * This counter is static and only ever incremented, so every load in the run gets a new unit
     * id and can never receive an ad queued for an earlier unit.
     */
    private static int unitCount;

    /**
     * Events are kept as strings such as "completed 3 No fill.", so a whole sequence can be
     * compared in one assertEquals.
     */
    private final List<String> loadEvents = new ArrayList<>();
    private final List<String> completed = new ArrayList<>();
    private Activity host;
    /**
     * show() sets this for full-screen types, and it is checked for finishing on close; it stays
     * null for the collapsible type.
     */
    private FsnActivity fsnActivity;
    private FsnAd fsnAd;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        fsnAd = new FsnAd();
        fsnAd.SetNativeListener(new OnFsnNativeLoadListener() {
            @Override
            public void OnLoadingStarted() {
                loadEvents.add("started");
            }

            @Override
            public void OnLoadingCompleted(int errorCode, String errorMessage) {
                loadEvents.add("completed " + errorCode + " " + errorMessage);
            }

            @Override
            public void OnAdPaid(String adSource, String adUnitId, long valueMicros, String currencyCode) {
                loadEvents.add("paid " + adSource + " " + adUnitId + " " + valueMicros + " " + currencyCode);
            }
        });
    }

    /**
     * The AdValue of 1500 USD is what OnAdPaid reports as 1500 micros, with the source "Source".
     */
    private static NativeAd.Builder ad() {
        return new NativeAd.Builder().setHeadline("Headline").setBody("Body").setCallToAction("Install now")
                .setIcon(new ColorDrawable(Color.RED)).setAdSourceName("Source")
                .setAdValue(new AdValue(1500, "USD"));
    }

    /**
     * The revenue string and currency go into the response extras;
     * revenue_isZeroUnlessAPlainUsdValue shows that the builder's AdValue does not produce revenue
     * when these extras are not a plain USD value.
     */
    private static NativeAd adWithRevenue(String value, String currency) {
        Bundle extras = new Bundle();
        extras.putString("ad_value_string", value);
        extras.putString("ad_value_currency", currency);
        return ad().setResponseExtras(extras).build();
    }

    /**
     * Runs the tasks already due on the main looper without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the virtual clock forward, running delayed tasks such as the countdown and close
     * timers as they come due.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Inits the type on a new unit (countdown 3 s after a 1 s delay), queues the ad (if any) and loads. */
    private String load(int type, NativeAd queued) {
        // Incrementing before use gives unit-1 for the first load of the run.
        String unit = "unit-" + (++unitCount);
        // This must come before LoadNativeAd; load_withoutAdUnitIdFails shows that a type with no
        // unit id fails with code -1.
        fsnAd.InitNative(type, 0, unit, 3, 1);
        if (queued != null) {
            // With nothing queued, the load reports code 3, no fill.
            AdLoader.queueAd(unit, queued);
        }
        fsnAd.LoadNativeAd(host, type, 0);
        // Lets the load callbacks run before the caller checks readiness or events.
        idle();
        return unit;
    }

    /** Shows as the host does; a full-screen type's FsnActivity is created from the intent it started. */
    private Dialog show(int type, int style, int openStore, int close, int[] weights) {
        // weights may be null; show_refusedWithoutAdOrWhileShowing uses the overload that has no
        // weights argument.
        fsnAd.ShowNativeAd(host, type, style, openStore, close, weights, completed::add);
        idle();
        // Robolectric records started intents without launching them; building FsnActivity from
        // this intent runs its onCreate callback.
        Intent started = shadowOf(host).getNextStartedActivity();
        if (type == COLLAPSIBLE) {
            assertNull(started);
        } else {
            fsnActivity = Robolectric.buildActivity(FsnActivity.class, started).setup().get();
            // Runs whatever the onCreate callback posted before the dialog is looked up.
            idle();
        }
        // Robolectric's most recently shown dialog, which the tests use as the ad's dialog for
        // every type.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A view's corner is read from its FrameLayout gravity, so two views in the same corner give
     * equal values.
     */
    private static int gravityOf(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    /**
     * Style is checked by the gravity of the column that holds media_view, with TOP added to the
     * given horizontal gravity, and by media_view's index in that column.
     */
    private static void assertStyle(Dialog dialog, int columnGravity, int mediaIndex) {
        View media = dialog.findViewById(R.id.media_view);
        LinearLayout column = (LinearLayout) media.getParent();
        assertEquals(columnGravity | Gravity.TOP, column.getGravity());
        assertEquals(mediaIndex, column.indexOfChild(media));
    }

    private static void assertShowsAd(Dialog dialog) {
        assertTrue(dialog.isShowing());
        assertEquals("Headline", ((TextView) dialog.findViewById(R.id.headline)).getText().toString());
        assertEquals("Body", ((TextView) dialog.findViewById(R.id.body)).getText().toString());
        ImageView icon = dialog.findViewById(R.id.icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotNull(icon.getDrawable());
    }

    private void assertClosedByUser(Dialog dialog, View close) {
        // The looper must run after the click so the dismiss and the completion callback take
        // place.
        close.performClick();
        idle();
        assertFalse(dialog.isShowing());
        if (fsnActivity != null) {
            assertTrue(fsnActivity.isFinishing());
        }
        // A closed show reports exactly one message, and it is empty.
        assertEquals(Collections.singletonList(""), completed);
    }

    @Test
    public void load_answersWithTheQueuedAd() {
        load(NATIVE, ad().build());

        // Error code 0 with a null message means success.
        assertEquals(Arrays.asList("started", "completed 0 null"), loadEvents);
        assertTrue(fsnAd.IsNativeAdReady(NATIVE));
    }

    @Test
    public void load_reportsNoFill() {
        load(NATIVE, null);

        // When nothing was queued for the unit, the result is code 3 with "No fill.".
        assertEquals(Arrays.asList("started", "completed 3 No fill."), loadEvents);
        assertFalse(fsnAd.IsNativeAdReady(NATIVE));
    }

    @Test
    public void load_withoutAdUnitIdFails() {
        // This type was never given a unit by InitNative, so only a completion with -1 comes back,
        // with no started event before it.
        fsnAd.LoadNativeAd(host, FAKE_CLOSE, 0);
        idle();

        assertEquals(Collections.singletonList("completed -1 NATIVE_FAKE_CLOSE adUnitId is empty"), loadEvents);
    }

    @Test
    public void showNative_showsStyleClosesAfterCountDownAndReportsPaid() {
        // The unit id is kept because the paid event reports it.
        String unit = load(NATIVE, ad().build());
        // Clearing the load events leaves only the paid event that the show sends.
        loadEvents.clear();

        Dialog dialog = show(NATIVE, 0, 0, 0, null);

        // Style 0: a centred column with the media first.
        assertStyle(dialog, Gravity.CENTER_HORIZONTAL, 0);
        assertShowsAd(dialog);
        assertEquals(Collections.singletonList("paid Source " + unit + " 1500 USD"), loadEvents);
        View cta = dialog.findViewById(R.id.iv_openStore);
        View close = dialog.findViewById(R.id.btnClose);
        // 3900 ms is inside the 1 s delay plus the 3 s countdown, so close is still hidden;
        // another 200 ms passes 4000 ms.
        idleFor(3900);
        assertEquals(View.VISIBLE, cta.getVisibility());
        assertNotEquals(View.VISIBLE, close.getVisibility());
        idleFor(200);
        assertEquals(View.VISIBLE, close.getVisibility());
        // The call to action and close sit in different corners.
        assertNotEquals(gravityOf(cta), gravityOf(close));
        assertClosedByUser(dialog, close);
    }

    @Test
    public void showFakeClose_clickOnAdDismissesAfter800Ms() {
        load(FAKE_CLOSE, ad().build());

        Dialog dialog = show(FAKE_CLOSE, 1, 0, 0, null);

        // Style 1: a centred column with the media at index 3.
        assertStyle(dialog, Gravity.CENTER_HORIZONTAL, 3);
        assertShowsAd(dialog);
        View cta = dialog.findViewById(R.id.iv_cta);
        View close = dialog.findViewById(R.id.btnClose);
        idleFor(3900);
        assertEquals(View.VISIBLE, cta.getVisibility());
        assertNotEquals(View.VISIBLE, close.getVisibility());
        idleFor(200);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertNotEquals(gravityOf(cta), gravityOf(close));

        // For this type a click on the call to action dismisses after 800 ms: still showing at 799
        // ms, gone at 800 ms, with the same empty completion message as a close.
        cta.performClick();
        idleFor(799);
        assertTrue(dialog.isShowing());
        idleFor(1);
        assertFalse(dialog.isShowing());
        assertTrue(fsnActivity.isFinishing());
        assertEquals(Collections.singletonList(""), completed);
    }

    @Test
    public void showCountDown_countsDownThenShowsClose() {
        load(COUNTDOWN, ad().build());

        Dialog dialog = show(COUNTDOWN, 3, 0, 0, null);

        // Style 3: a start-aligned column with the media at index 3.
        assertStyle(dialog, Gravity.START, 3);
        assertShowsAd(dialog);
        TextView cta = dialog.findViewById(R.id.cta);
        assertEquals("Install now", cta.getText().toString());
        assertEquals(View.VISIBLE, cta.getVisibility());
        TextView countDown = dialog.findViewById(R.id.tv_countdown);
        View close = dialog.findViewById(R.id.btnClose);
        List<String> shown = new ArrayList<>();
        // At 1, 2 and 3 seconds the text reads 3, 2, then 1, and close stays hidden throughout.
        for (int i = 0; i < 3; i++) {
            idleFor(1000);
            shown.add(countDown.getText().toString());
            assertNotEquals(View.VISIBLE, close.getVisibility());
        }
        assertEquals(Arrays.asList("3", "2", "1"), shown);
        // At 4000 ms the 1 s delay plus the 3 s countdown has run out, and close appears.
        idleFor(1000);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertClosedByUser(dialog, close);
    }

    @Test
    public void showCollapsible_bottomDialogInHostWithCloseAfterCountDown() {
        load(COLLAPSIBLE, ad().build());

        Dialog dialog = show(COLLAPSIBLE, 0, 0, 0, null);

        assertShowsAd(dialog);
        WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
        float density = host.getResources().getDisplayMetrics().density;
        // The height is 350 dp in pixels rounded half up: 350 at density 1.0, and 350 × 1.5 = 525
        // at density 1.5.
        assertEquals((int) (350 * density + 0.5f), window.height);
        assertEquals(Gravity.BOTTOM, window.gravity);
        // This type has its own close view, which becomes enabled when the countdown ends rather
        // than visible.
        View close = dialog.findViewById(R.id.iv_close_cn);
        idleFor(3900);
        assertFalse(close.isEnabled());
        idleFor(200);
        assertTrue(close.isEnabled());
        assertClosedByUser(dialog, close);
    }

    @Test
    public void show_refusedWithoutAdOrWhileShowing() {
        // With nothing loaded, the show is refused with "No NATIVE ad available".
        fsnAd.ShowNativeAd(host, NATIVE, 0, 0, 0, completed::add);
        idle();
        assertEquals(Collections.singletonList("No NATIVE ad available"), completed);

        completed.clear();
        load(NATIVE, ad().build());
        show(NATIVE, 0, 0, 0, null);
        // A second show while the first is up is refused, and no second FsnActivity is started.
        fsnAd.ShowNativeAd(host, NATIVE, 0, 0, 0, completed::add);
        idle();
        assertEquals(Collections.singletonList("Ad is already showing"), completed);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void getLoadedRevenue_readsUsdValueOfLoadedAd() {
        // 0 when nothing is loaded.
        assertEquals(0.0, fsnAd.GetLoadedRevenue(NATIVE), 0);
        load(NATIVE, adWithRevenue("0.0123", "USD"));

        // "0.0123" in USD becomes 0.0123, compared within 1e-9 because it is a double.
        assertEquals(0.0123, fsnAd.GetLoadedRevenue(NATIVE), 1e-9);
    }

    @Test
    public void hideNativeAd_dismissesTheShowingAd() {
        load(NATIVE, ad().build());
        Dialog dialog = show(NATIVE, 0, 0, 0, null);

        // Hiding from code ends the show the same way a user close does: the dialog is gone, the
        // activity is finishing, and one empty message is sent.
        fsnAd.HideNativeAd(NATIVE);
        idle();

        assertFalse(dialog.isShowing());
        assertTrue(fsnActivity.isFinishing());
        assertEquals(Collections.singletonList(""), completed);
    }

    @Test
    public void destroyNativeAd_dropsLoadedAds() {
        load(NATIVE, ad().build());
        load(COUNTDOWN, ad().build());

        // One call drops the loaded ads of both types, NATIVE and COUNTDOWN.
        fsnAd.DestroyNativeAd();
        idle();

        assertFalse(fsnAd.IsNativeAdReady(NATIVE));
        assertFalse(fsnAd.IsNativeAdReady(COUNTDOWN));
    }

    @Test
    public void closeCorner_isNeverTheCtaCorner() {
        for (int type : new int[] {NATIVE, FAKE_CLOSE}) {
            for (int corner = 0; corner < 4; corner++) {
                completed.clear();
                // The same corner is given as the call-to-action corner, the close corner and the
                // heaviest weight, which is the strongest push toward a clash; close must still
                // end up in a different corner.
                int[] weights = {1, 1, 1, 1};
                weights[corner] = 100;
                load(type, ad().build());
                Dialog dialog = show(type, 0, corner, corner, weights);
                // 4100 ms passes the close delay, so close is visible.
                idleFor(4100);

                View cta = dialog.findViewById(type == NATIVE ? R.id.iv_openStore : R.id.iv_cta);
                View close = dialog.findViewById(R.id.btnClose);
                assertEquals(View.VISIBLE, close.getVisibility());
                assertNotEquals("type " + type + " corner " + corner, gravityOf(cta), gravityOf(close));
                assertClosedByUser(dialog, close);
            }
        }
    }

    @Test
    public void revenue_isZeroUnlessAPlainUsdValue() {
        // A non-USD currency, unparsable or empty text, a negative value with no currency and NaN
        // each give 0.
        String[][] cases = {{"0.5", "EUR"}, {"abc", "USD"}, {"-1", null}, {"", "USD"}, {"NaN", null}};
        for (String[] c : cases) {
            load(NATIVE, adWithRevenue(c[0], c[1]));
            assertEquals(c[0] + " " + c[1], 0.0, fsnAd.GetLoadedRevenue(NATIVE), 0);
        }
    }

    // FsnAd reads System.currentTimeMillis(); instrumenting it lets Robolectric's clock answer.
    @Test
    @Config(instrumentedPackages = "falcon.modules.core.thirdparty.mediation.fsnads.FsnAd")
    public void loadedAd_expiresAfterAnHour() {
        load(NATIVE, ad().build());

        // 3,599,000 ms is one second short of an hour, so the ad is still ready; one more second
        // reaches the hour and the ad expires.
        idleFor(3_599_000);
        assertTrue(fsnAd.IsNativeAdReady(NATIVE));
        idleFor(1000);
        assertFalse(fsnAd.IsNativeAdReady(NATIVE));
    }
}
