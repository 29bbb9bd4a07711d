/*
 * Runs each plugin once against a Robolectric activity that is set as UnityPlayer.currentActivity,
 * printing results to standard output rather than asserting them. run() keeps a fixed order: the
 * full-screen native ad flow, the share dialog, a timer view, the IronSource network report, the
 * InMobi unified-id service and the Tapjoy privacy flags. The ad and share steps read back what
 * the host started through its Robolectric shadow. The ad step moves the main looper's clock
 * forward by hand so that delayed callbacks fire. The listNetworks step replaces the global
 * IronSourceObject instance, and privacyFlags changes the policy returned by
 * TJPrivacyPolicy.getInstance().
 */
package com.os.airforce;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.AbstractSmash;
import com.ironsource.mediationsdk.InterstitialManager;
import com.ironsource.mediationsdk.InterstitialSmash;
import com.ironsource.mediationsdk.IronSourceObject;
import com.ironsource.mediationsdk.RewardedVideoManager;
import com.ironsource.mediationsdk.RewardedVideoSmash;
import com.smaato.sdk.ng.vpaid.widget.TimerCountDownView;
import com.tapjoy.TJPrivacyPolicy;
import com.tapjoy.TJStatus;
import com.unity3d.player.UnityPlayer;
import com.zenbevio.inmobi.plugin.Utils;
import com.zenbevio.inmobi.plugin.unifiedId.InMobiUnifiedIdService;
import com.zenbevio.inmobi.plugin.unifiedId.InMobiUserDataModel;
import com.zenbevio.inmobi.plugin.unifiedId.InMobiUserDataTypes;

import falcon.mediationinfo.IronSourceInfo;
import falcon.modules.core.thirdparty.mediation.fsnads.FsnActivity;
import falcon.modules.core.thirdparty.mediation.fsnads.FsnAd;
import falcon.modules.core.thirdparty.mediation.fsnads.OnFsnNativeLoadListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pro.synovan.nativesharedialog.AndroidShareDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Does the Unity host's part: calls each plugin as the game does and prints what comes back.
 * Run alone with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Bytes passed to ShareImage as Base64 text, so the share step can print what the started
     * share intent holds as its stream.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so
        // Utils.getUnityActivity(), printed later, reads this same activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = host;

        showFullscreenAd(host);
        share(host);

        // FsnAdTest and TimerCountDownViewTest read setProgress as elapsed and total milliseconds:
        // 30000 − 12500 = 17500 ms left, 17 whole seconds plus one, so the text shows 00:18.
        TimerCountDownView timer = new TimerCountDownView(host);
        timer.setProgress(12500, 30000);
        System.out.println("Timer: " + ((TextView) timer.findViewById(R.id.view_progress_text)).getText());

        listNetworks();
        unifiedId();
        privacyFlags(host);
    }

    /**
     * Advances the main looper's virtual clock by ms and runs every task that falls due by then;
     * idleFor(0) runs only what is already due.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void showFullscreenAd(Activity host) {
        FsnAd fsnAd = new FsnAd();
        fsnAd.SetNativeListener(new OnFsnNativeLoadListener() {
            @Override
            public void OnLoadingStarted() {
                System.out.println("FsnAd: loading started");
            }

            @Override
            public void OnLoadingCompleted(int errorCode, String errorMessage) {
                System.out.println("FsnAd: loading completed " + errorCode + " " + errorMessage);
            }

            @Override
            public void OnAdPaid(String adSource, String adUnitId, long valueMicros, String currencyCode) {
                System.out.println("FsnAd: paid " + adSource + " " + adUnitId + " " + valueMicros + " " + currencyCode);
            }
        });
        // The ad is queued under the same unit id that InitNative registers below, so LoadNativeAd
        // answers with it instead of reporting no fill; OnAdPaid receives the 2500 as valueMicros.
        AdLoader.queueAd("native-unit", new NativeAd.Builder().setHeadline("Sky Ace").setBody("Fly the jets")
                .setCallToAction("Install").setIcon(new ColorDrawable(Color.BLUE)).setAdSourceName("Example network")
                .setAdValue(new AdValue(2500, "USD")).build());

        // As in FsnAdTest's helper, this sets type 0 on this unit with a 3 s countdown after a 1 s
        // delay, so close appears at 4000 ms.
        fsnAd.InitNative(0, 0, "native-unit", 3, 1);
        fsnAd.LoadNativeAd(host, 0, 0);
        // Lets any load callbacks already posted to the main looper run before readiness is read.
        idleFor(0);
        System.out.println("FsnAd: ready " + fsnAd.IsNativeAdReady(0));

        // For this type nothing is shown yet; FsnActivity is started from the host, and the
        // completion listener later gets an empty message on close or a reason text if the show is
        // refused.
        fsnAd.ShowNativeAd(host, 0, 0, 0, 1, message -> System.out.println("FsnAd: completed \"" + message + "\""));
        idleFor(0);
        // Robolectric records started intents without launching them, so the intent is taken off
        // the host's shadow and built into a real FsnActivity; its onCreate runs the callback that
        // FsnActivity.start stored.
        Robolectric.buildActivity(FsnActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // 4100 ms passes the 1 s delay plus the 3 s countdown, so the close button is visible when
        // it is clicked below.
        idleFor(4100);
        // Closing the way a user does dismisses the dialog, finishes FsnActivity and sends the
        // empty completion message.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        idleFor(0);
    }

    private void share(Activity host) {
        AndroidShareDialog dialog = AndroidShareDialog.getInstance();
        dialog.SetActivity(host);
        dialog.ShareText("Join me in the sky");
        // ShareText starts one intent, and the actual share intent is carried inside it under
        // Intent.EXTRA_INTENT.
        Intent text = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("Share text: " + text + " " + text.getStringExtra(Intent.EXTRA_TEXT));
        // ShareImage takes the image as Base64 text, so the raw bytes are encoded first.
        dialog.ShareImage(Base64.encodeToString(PNG, Base64.DEFAULT));
        Intent image = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("Share image: " + image + " " + image.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private void listNetworks() throws Exception {
        CopyOnWriteArrayList<AbstractSmash> rewarded = new CopyOnWriteArrayList<>();
        // The third argument is the availability flag that GetAdsInformation reports for each
        // classic record.
        rewarded.add(new RewardedVideoSmash("NetworkA", new AbstractAdapter(true), true,
                new JSONObject("{\"placement\":\"a\"}"), "a-instance", "a-sp", "a-source"));
        rewarded.add(new RewardedVideoSmash("NetworkB", new AbstractAdapter(false), false,
                new JSONObject("{\"placement\":\"b\"}"), "b-instance", "b-sp", "b-source"));
        CopyOnWriteArrayList<AbstractSmash> interstitial = new CopyOnWriteArrayList<>();
        interstitial.add(new InterstitialSmash("NetworkA", new AbstractAdapter(true), new JSONObject("{\"zone\":1}")));
        // With no adapter and no config, IronSourceInfoTest expects this entry to be reported with
        // state 2 and config null.
        interstitial.add(new InterstitialSmash("NetworkB", null, null));
        // The first argument false selects the classic smash list over the programmatic waterfall,
        // which is null here.
        IronSourceObject.setInstance(new IronSourceObject(false, null,
                new RewardedVideoManager(rewarded), new InterstitialManager(interstitial)));

        // Each network comes back as a JSON record ending in $$$, or as one error text beginning
        // MediationInfoJavaAdapterError.
        System.out.println("IronSource ads: " + IronSourceInfo.GetAdsInformation());
        // Interstitial records take the form index~~~name~~~state~~~config, each one closed by
        // $$$.
        System.out.println("IronSource interstitials: " + IronSourceInfo.GetInterstitialInformation());
    }

    private void unifiedId() {
        InMobiUnifiedIdService service = new InMobiUnifiedIdService(response ->
                System.out.println("InMobi: response=" + response.getResponse() + " error=" + response.getError()));
        HashMap<String, String> extras = new HashMap<>();
        extras.put("level", "7");
        // Only the email's sha256 is set; hash fields left unset are omitted from the JSON
        // response.
        service.push(new InMobiUserDataModel.Builder()
                .emailId(new InMobiUserDataTypes.Builder().sha256("9f86d081884c7d65").build())
                .extras(extras)
                .build());
        // This first fetch reports the pushed data as JSON in getResponse(), with a null error.
        service.fetchUnifiedIds();
        service.reset();
        // reset() drops the pushed data, so this fetch reports a null response and the error "No
        // user data has been pushed".
        service.fetchUnifiedIds();
        // This prints the host set in run(), because getUnityActivity reads
        // UnityPlayer.currentActivity.
        System.out.println("InMobi: Unity activity " + Utils.getUnityActivity());
    }

    private void privacyFlags(Activity host) {
        TJPrivacyPolicy policy = TJPrivacyPolicy.getInstance();
        policy.setSubjectToGDPR(TJStatus.TRUE);
        policy.setBelowConsentAge(TJStatus.FALSE);
        policy.setUSPrivacy("1YNN");
        // The flags set above, before any context existed, are written into "tjcPrefrences" on
        // sync and take precedence over values already stored there.
        policy.syncWithStorage(host);
        // TRUE and FALSE are stored as 1 and 0, so getAll() shows ints for gdpr and
        // below_consent_age.
        System.out.println("Tapjoy: gdpr=" + policy.getSubjectToGDPR() + " belowConsentAge=" + policy.getBelowConsentAge()
                + " usPrivacy=" + policy.getUSPrivacy() + " stored=" + host.getSharedPreferences("tjcPrefrences", 0).getAll());
    }
}
