package falcon.modules.core.thirdparty.mediation.fsnads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

public class FsnAd extends Application {
    private static class FullscreenNativeFakeCloseDialog extends FullscreenNativeDialog {
        public FullscreenNativeFakeCloseDialog(Context context, NativeLayoutType type) {
            super(context, type);
        }

        @Override
        protected boolean alignTopOverlaysBelowAdChoices() {
            return true;
        }

        @Override
        protected int getCtaOverlayViewId() {
            return R.id.iv_cta;
        }

        @Override
        protected void showCloseAfterCountDown() {
            applyOverlayPosition();
            showRealCloseOverlay();
            ensureOpenStoreAndCloseDoNotOverlap();
            if (realCloseOverlayHost != null) {
                realCloseOverlayHost.post(this::showRealCloseOverlay);
            }
        }
    }

    private static class FullscreenNativeDialog extends BaseNativeDialog {
        public FullscreenNativeDialog(Context context, NativeLayoutType type) {
            super(context, type);
        }

        @Override
        protected void doCountDown() {
            View iv_cta = getCtaOverlayView();
            View btnClose = getCloseOverlayView();
            View countDownLayout = findViewById(R.id.layout_circle_countdown);

            if (countDownLayout != null) {
                countDownLayout.setVisibility(View.GONE);
            }

            if (btnClose != null) {
                btnClose.setVisibility(View.INVISIBLE);
            }
            if (iv_cta != null) {
                iv_cta.setVisibility(View.INVISIBLE);
            }

            countDownHandler.removeCallbacksAndMessages(null);

            if (isFirstTimeCountDown) {
                isFirstTimeCountDown = false;
                countDownHandler.postDelayed(this::doCountDown, Math.max(0, delayForCountDown * 1000));
                return;
            }

            if (iv_cta != null) {
                iv_cta.setVisibility(hasNativeCallToAction ? View.VISIBLE : View.INVISIBLE);
            }
            applyOverlayPosition();

            countDownHandler.postDelayed(() -> {
                currentCountDownMs = 0;
                if (!isShowing()) return;

                if (iv_cta != null) {
                    iv_cta.setVisibility(hasNativeCallToAction ? View.VISIBLE : View.INVISIBLE);
                }

                showCloseAfterCountDown();
            }, currentCountDownMs);
        }

        protected void showCloseAfterCountDown() {
            View btnClose = getCloseOverlayView();
            if (btnClose != null) {
                btnClose.setVisibility(View.VISIBLE);
                btnClose.setOnClickListener(o -> dismiss());
                btnClose.bringToFront();
            }
            applyOverlayPosition();
            ensureOpenStoreAndCloseDoNotOverlap();
        }

        @Override
        protected boolean useCountDownImage() {
            return true;
        }

        @Override
        protected boolean useOpenStoreAsCallToAction() {
            return true;
        }

        @Override
        protected boolean useSafeAreaPadding() {
            return true;
        }
    }

    private static class FullscreenCountDownNativeDialog extends BaseNativeDialog {
        public FullscreenCountDownNativeDialog(Context context, NativeLayoutType type) {
            super(context, type);
        }

        @Override
        protected void doCountDown() {
            View iv_openStore = findViewById(R.id.iv_openStore);
            View countDownLayout = findViewById(R.id.layout_circle_countdown);
            View iv_close = getCloseOverlayView();
            TextView tv_countdown = findViewById(R.id.tv_countdown);

            if (iv_openStore != null) {
                iv_openStore.setVisibility(View.GONE);
            }
            if (iv_close != null) {
                iv_close.setVisibility(View.GONE);
            }
            if (countDownLayout != null) {
                countDownLayout.setVisibility(View.GONE);
            }
            if (tv_countdown != null) {
                tv_countdown.setVisibility(View.GONE);
            }

            countDownHandler.removeCallbacksAndMessages(null);

            if (isFirstTimeCountDown) {
                isFirstTimeCountDown = false;
                countDownHandler.postDelayed(this::doCountDown, delayForCountDown * 1000);
                return;
            }

            if (countDownLayout != null) {
                countDownLayout.setVisibility(View.VISIBLE);
            }
            if (tv_countdown != null) {
                tv_countdown.setVisibility(View.VISIBLE);
                tv_countdown.setText(String.valueOf(currentCountDownMs / 1000));
            }

            countDownHandler.postDelayed(() -> {
                currentCountDownMs -= 1000;
                if (currentCountDownMs <= 0) {
                    currentCountDownMs = 0;
                    if (countDownLayout != null) {
                        countDownLayout.setVisibility(View.GONE);
                    }
                    if (iv_close != null) {
                        iv_close.setVisibility(View.VISIBLE);
                        iv_close.setOnClickListener(o -> dismiss());
                        iv_close.bringToFront();
                    }
                } else {
                    doCountDown();
                }
            }, 1000);
        }

        @Override
        protected boolean useCountDownImage() {
            return false;
        }

        @Override
        protected boolean useSafeAreaPadding() {
            return true;
        }
    }

    private static class CollapsibleNativeDialog extends BaseNativeDialog {
        public CollapsibleNativeDialog(Context context, NativeLayoutType type) {
            super(context, type);
        }

        @Override
        protected boolean allowTouchOutsideToPassThrough() {
            return true;
        }

        @Override
        protected void applyOverlayPosition() {
            // Collapsible 不使用 Close 浮动位置。
        }

        @Override
        protected void doCountDown() {
            View btnClose = findViewById(R.id.btnClose);
            View iv_close_cn = findViewById(R.id.iv_close_cn);
            countDownHandler.removeCallbacksAndMessages(null);

            // 初始隐藏按钮，避免关闭前看到按钮
            if (btnClose != null) {
                btnClose.setVisibility(View.INVISIBLE);
                btnClose.setEnabled(false);
                btnClose.setClickable(false);
                btnClose.setOnClickListener(null);
            }

            // iv_close_cn 始终可见；只在真正出现时再绑定点击。
            if (iv_close_cn != null) {
                iv_close_cn.setVisibility(View.VISIBLE);
                iv_close_cn.setEnabled(false);
                iv_close_cn.setClickable(false);
                iv_close_cn.setOnClickListener(null);
            }

            long startDelayMs = Math.max(0, delayForCountDown * 1000L);
            long countdownMs = Math.max(0, currentCountDownMs);
            long totalDelayMs = startDelayMs + countdownMs;

            Log.d(FSN_ADS_Tag,
                    "Collapsible close scheduled: initialDelayMs=" + startDelayMs
                            + ", countdownMs=" + countdownMs
                            + ", totalDelayMs=" + totalDelayMs
                            + ", btnCloseFound=" + (btnClose != null)
                            + ", ivCloseFound=" + (iv_close_cn != null));

            countDownHandler.postDelayed(() -> {
                currentCountDownMs = 0;

                View.OnClickListener listener = v -> {
                    Log.d(FSN_ADS_Tag, "Collapsible close clicked");
                    dismiss();
                };

                if (btnClose != null) {
                    btnClose.setVisibility(View.VISIBLE);
                    btnClose.setEnabled(true);
                    btnClose.setClickable(true);
                    btnClose.setFocusable(true);
                    btnClose.setOnClickListener(listener);
                    btnClose.bringToFront();
                    btnClose.requestLayout();
                    btnClose.invalidate();
                }

                if (iv_close_cn != null) {
                    iv_close_cn.setVisibility(View.VISIBLE);
                    iv_close_cn.setEnabled(true);
                    iv_close_cn.setClickable(true);
                    iv_close_cn.setOnClickListener(listener);
                    iv_close_cn.bringToFront();
                    iv_close_cn.requestLayout();
                    iv_close_cn.invalidate();
                }

                Log.d(FSN_ADS_Tag,
                        "Collapsible close shown: btnCloseVisibility=" + (btnClose != null ? btnClose.getVisibility() : -1)
                                + ", ivCloseVisibility=" + (iv_close_cn != null ? iv_close_cn.getVisibility() : -1));
            }, totalDelayMs);
        }

        @Override
        protected int getLayoutResId() {
            Context context = getContext();
            if (context == null) return 0;

            // Collapsible 使用专属的底部弹窗布局。
            int collapsibleLayoutId = context.getResources().getIdentifier(
                    "layout_cn_dialog", "layout", context.getPackageName());
            if (collapsibleLayoutId != 0) {
                return collapsibleLayoutId;
            }

            return super.getLayoutResId();
        }

        @Override
        protected int getWindowGravity() {
            return Gravity.BOTTOM;
        }

        @Override
        protected int getWindowHeight() {
            return dpToPx(getContext(), COLLAPSIBLE_WINDOW_HEIGHT_DP);
        }

        @Override
        protected int getWindowWidth() {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }

        @Override
        protected void setupMediaViewHeight(MediaView mediaView) {
            // 不修改 MediaView 高度。
        }

        @Override
        protected boolean useCountDownImage() {
            return false;
        }

        @Override
        protected boolean useFullscreenMode() {
            return false;
        }

        @Override
        protected boolean useSafeAreaPadding() {
            return false;
        }
    }

    private abstract static class BaseNativeDialog extends Dialog {
        private static final Random CLOSE_POSITION_RANDOM = new Random();

        private OnDialogDismissCallback mDismissCallback;
        protected OverlayPosition overlayPositionOpenStore = OverlayPosition.TOP_RIGHT;
        protected OverlayPosition overlayPositionClose = OverlayPosition.TOP_RIGHT;
        protected long currentCountDownMs;
        protected boolean isFirstTimeCountDown = true;
        protected boolean hasNativeCallToAction = false;
        protected final Handler countDownHandler;
        protected final Handler dismissHandler;
        protected boolean dismissAdOnNextResume;
        protected VideoController videoController;
        protected final Handler videoHandler;

        protected NativeLayoutType mLayoutType;
        protected NativeAd nativeAd;
        protected int countDownSec;
        protected long delayForCountDown;
        private Application.ActivityLifecycleCallbacks autoCloseLifecycleCallbacks;
        protected int[] closePositionWeights;
        protected FrameLayout realCloseOverlayHost;

        public BaseNativeDialog(Context context, NativeLayoutType type) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar);
            mLayoutType = type;
            currentCountDownMs = 0;
            dismissAdOnNextResume = false;
            countDownHandler = new Handler(Looper.getMainLooper());
            dismissHandler = new Handler(Looper.getMainLooper());
            videoHandler = new Handler(Looper.getMainLooper());
        }

        private void applyOpenStorePosition(View openStoreView, OverlayPosition position) {
            applyPosition(openStoreView, position);

            if (openStoreView == null || position != OverlayPosition.TOP_RIGHT) return;

            ViewGroup.LayoutParams lp = openStoreView.getLayoutParams();
            if (!(lp instanceof FrameLayout.LayoutParams)) return;

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
            params.topMargin += getAdChoiceReservePx();
            openStoreView.setLayoutParams(params);
        }

        private void applyPosition(View view, OverlayPosition position) {
            if (view == null) return;
            if (!(view.getLayoutParams() instanceof FrameLayout.LayoutParams)) return;

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            int margin = dpToPx(getContext(), 16);

            params.setMargins(0, 0, 0, 0);
            switch (position) {
                case TOP_LEFT:
                    params.gravity = Gravity.TOP | Gravity.START;
                    params.setMargins(margin, margin, 0, 0);
                    break;
                case TOP_RIGHT:
                    params.gravity = Gravity.TOP | Gravity.END;
                    params.setMargins(0, margin, margin, 0);
                    break;
                case BOTTOM_LEFT:
                    params.gravity = Gravity.BOTTOM | Gravity.START;
                    params.setMargins(margin, 0, 0, margin);
                    break;
                case BOTTOM_RIGHT:
                    params.gravity = Gravity.BOTTOM | Gravity.END;
                    params.setMargins(0, 0, margin, margin);
                    break;
            }
            view.setLayoutParams(params);
        }

        private boolean areViewsOverlappingOnScreen(View first, View second) {
            if (first == null || second == null) return false;
            if (first.getVisibility() != View.VISIBLE || second.getVisibility() != View.VISIBLE) return false;

            Rect firstRect = new Rect();
            Rect secondRect = new Rect();
            boolean firstVisible = first.getGlobalVisibleRect(firstRect);
            boolean secondVisible = second.getGlobalVisibleRect(secondRect);
            return firstVisible && secondVisible && Rect.intersects(firstRect, secondRect);
        }

        private int getAdChoiceReservePx() {
            try {
                return getContext().getResources().getDimensionPixelSize(R.dimen.fsn_ad_choice_size);
            } catch (Exception ignored) {
                return dpToPx(getContext(), 32);
            }
        }

        private static boolean isOneOf(OverlayPosition position, OverlayPosition... positions) {
            for (OverlayPosition p : positions) {
                if (p == position) return true;
            }
            return false;
        }

        private void normalizeOverlayRoot() {
            NativeAdView nativeAdView = findViewById(R.id.native_ad_view);
            View safeRootView = findViewById(R.id.safeRootView);

            if (nativeAdView == null || safeRootView == null) {
                Log.w(FSN_ADS_Tag, "normalizeOverlayRoot skipped: nativeAdView/safeRootView is null");
                return;
            }

            ViewParent parent = safeRootView.getParent();

            if (parent != nativeAdView) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(safeRootView);
                }

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                safeRootView.setLayoutParams(params);
                nativeAdView.addView(safeRootView);

                Log.d(FSN_ADS_Tag, "safeRootView re-parented to NativeAdView as full-screen overlay. layout=" + mLayoutType);
            } else {
                ViewGroup.LayoutParams lp = safeRootView.getLayoutParams();
                if (lp instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    safeRootView.setLayoutParams(params);
                } else {
                    safeRootView.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                }
            }

            if (safeRootView instanceof ViewGroup) {
                ((ViewGroup) safeRootView).setClipChildren(false);
            }
            safeRootView.bringToFront();
        }

        private void populateData() {
            if (nativeAd == null) return;

            String headline = nativeAd.getHeadline();
            String body = nativeAd.getBody();
            String cta = nativeAd.getCallToAction();
            NativeAd.Image icon = nativeAd.getIcon();

            NativeAdView nativeAdView = findViewById(R.id.native_ad_view);
            MediaView mediaView = findViewById(R.id.media_view);
            ImageView ivIcon = findViewById(R.id.icon);
            TextView tvHeadline = findViewById(R.id.headline);
            TextView tvBody = findViewById(R.id.body);
            TextView tvCta = findViewById(R.id.cta);

            View ivOpenStore = findViewById(R.id.iv_openStore);
            View ivCta = findViewById(R.id.iv_cta);
            View ctaOverlayView = getCtaOverlayView();

            if (nativeAdView == null) return;

            if (mediaView != null) {
                nativeAdView.setMediaView(mediaView);
                setupMediaViewHeight(mediaView);
            }

            if (tvHeadline != null) {
                if (headline != null && !headline.isEmpty()) {
                    tvHeadline.setText(headline);
                    tvHeadline.setVisibility(View.VISIBLE);
                    nativeAdView.setHeadlineView(tvHeadline);
                } else {
                    tvHeadline.setVisibility(View.GONE);
                }
            }

            if (tvBody != null) {
                if (body != null && !body.isEmpty()) {
                    tvBody.setText(body);
                    tvBody.setVisibility(View.VISIBLE);
                    nativeAdView.setBodyView(tvBody);
                } else {
                    tvBody.setVisibility(View.GONE);
                }
            }

            boolean hasCallToAction = cta != null && !cta.isEmpty();
            hasNativeCallToAction = hasCallToAction;

            if (useOpenStoreAsCallToAction() && ctaOverlayView != null) {
                if (tvCta != null) {
                    tvCta.setVisibility(View.GONE);
                }
                if (hasCallToAction) {
                    nativeAdView.setCallToActionView(ctaOverlayView);
                } else {
                    ctaOverlayView.setVisibility(View.GONE);
                }
            } else {
                if (ivOpenStore != null) {
                    ivOpenStore.setVisibility(View.GONE);
                }
                if (ivCta != null) {
                    ivCta.setVisibility(View.GONE);
                }
                if (tvCta != null) {
                    if (hasCallToAction) {
                        tvCta.setText(cta);
                        tvCta.setVisibility(View.VISIBLE);
                        nativeAdView.setCallToActionView(tvCta);
                    } else {
                        tvCta.setVisibility(View.GONE);
                    }
                }
            }

            if (ivIcon != null) {
                if (icon != null && icon.getDrawable() != null) {
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageDrawable(icon.getDrawable());
                    nativeAdView.setIconView(ivIcon);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
            }

            nativeAdView.post(() -> {
                if (!isShowing() || nativeAd == null) return;
                nativeAdView.setNativeAd(nativeAd);
                setupVideoLoop();
            });
        }

        private void releaseNativeAd() {
            try {
                NativeAdView nativeAdView = findViewById(R.id.native_ad_view);
                if (nativeAdView != null) {
                    nativeAdView.destroy();
                }
            } catch (Exception e) {
                Log.w(FSN_ADS_Tag, "NativeAdView.destroy failed: " + e.getMessage());
            }

            if (nativeAd != null) {
                try {
                    nativeAd.destroy();
                } catch (Exception e) {
                    Log.w(FSN_ADS_Tag, "NativeAd.destroy failed: " + e.getMessage());
                }
                nativeAd = null;
            }
        }

        private void setupInitialCloseViews() {
            View btnClose = getCloseOverlayView();
            View ivClose = findViewById(R.id.iv_close);
            View ivOpenStore = findViewById(R.id.iv_openStore);
            View ivCta = findViewById(R.id.iv_cta);
            View ctaOverlayView = getCtaOverlayView();
            TextView tvCta = findViewById(R.id.cta);

            if (btnClose != null) {
                btnClose.setVisibility(View.INVISIBLE);
            }

            if (ivClose != null && ivClose != btnClose) {
                ivClose.setVisibility(View.VISIBLE);
            }

            boolean useCtaOverlay = useOpenStoreAsCallToAction() && ctaOverlayView != null;

            if (ivOpenStore != null) {
                ivOpenStore.setVisibility(useCtaOverlay && ivOpenStore == ctaOverlayView ? View.INVISIBLE : View.GONE);
            }

            if (ivCta != null) {
                ivCta.setVisibility(useCtaOverlay && ivCta == ctaOverlayView ? View.INVISIBLE : View.GONE);
            }

            if (tvCta != null) {
                tvCta.setVisibility(useCtaOverlay ? View.GONE : View.VISIBLE);
            }
        }

        private void setupSafeAreaPadding() {
            View safeRootView = findViewById(R.id.safeRootView);
            if (safeRootView == null) return;

            int closeBtnSize = getContext().getResources().getDimensionPixelSize(R.dimen.fsn_close_btn_size);
            int adChoiceSize = getContext().getResources().getDimensionPixelSize(R.dimen.fsn_ad_choice_size);

            ViewCompat.setOnApplyWindowInsetsListener(safeRootView, (v, insets) -> {
                androidx.core.graphics.Insets safeInsets =
                        insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                int topPadding = safeInsets.top - closeBtnSize / 2;
                topPadding = Math.max(adChoiceSize, topPadding);
                v.setPadding(0, topPadding, 0, 0);
                return insets;
            });
        }

        private void setupVideoLoop() {
            if (nativeAd == null) return;

            MediaContent mediaContent = nativeAd.getMediaContent();
            if (mediaContent == null || !mediaContent.hasVideoContent()) {
                Log.d(FSN_ADS_Tag, "Native ad has no video content");
                return;
            }

            VideoController controller = mediaContent.getVideoController();
            if (controller == null) {
                Log.w(FSN_ADS_Tag, "VideoController is null");
                return;
            }

            videoController = controller;
            Log.d(FSN_ADS_Tag, "Native video detected. customControls=" + controller.isCustomControlsEnabled());

            controller.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                    Log.d(FSN_ADS_Tag, "Native video ended");

                    if (!isShowing()) return;

                    if (!controller.isCustomControlsEnabled()) {
                        Log.w(FSN_ADS_Tag, "Cannot replay native video: custom controls disabled");
                        return;
                    }

                    videoHandler.removeCallbacksAndMessages(null);
                    videoHandler.postDelayed(() -> {
                        if (!isShowing() || videoController == null) return;
                        try {
                            Log.d(FSN_ADS_Tag, "Replay native video");
                            videoController.stop();
                            videoController.play();
                        } catch (Exception e) {
                            Log.e(FSN_ADS_Tag, "Replay native video failed", e);
                        }
                    }, 100);
                }

                @Override
                public void onVideoPlay() {
                    super.onVideoPlay();
                    Log.d(FSN_ADS_Tag, "Native video playing");
                }

                @Override
                public void onVideoStart() {
                    super.onVideoStart();
                    Log.d(FSN_ADS_Tag, "Native video started");
                }
            });
        }

        private void setupWindow() {
            Window window = getWindow();
            if (window == null) return;

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            if (allowTouchOutsideToPassThrough()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                window.setDimAmount(0f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getWindowWidth();
            params.height = getWindowHeight();
            params.gravity = getWindowGravity();
            params.dimAmount = 0f;
            window.setAttributes(params);
        }

        private boolean syncRealCloseHostWithSafeRoot() {
            View safeRootView = findViewById(R.id.safeRootView);
            if (realCloseOverlayHost == null || safeRootView == null) return false;
            if (!(realCloseOverlayHost.getParent() instanceof View)) return false;

            View hostParent = (View) realCloseOverlayHost.getParent();
            if (safeRootView.getWidth() <= 0 || safeRootView.getHeight() <= 0 || hostParent.getWidth() <= 0 || hostParent.getHeight() <= 0) {
                return false;
            }

            int safeRootLeft = safeRootView.getPaddingLeft();
            int safeRootTop = safeRootView.getPaddingTop();
            int safeRootRight = safeRootView.getPaddingRight();
            int safeRootBottom = safeRootView.getPaddingBottom();

            int[] hostParentLocation = new int[2];
            int[] safeRootLocation = new int[2];
            safeRootView.getLocationOnScreen(safeRootLocation);
            hostParent.getLocationOnScreen(hostParentLocation);

            int left = safeRootLocation[0] - hostParentLocation[0] + safeRootLeft;
            int top = safeRootLocation[1] - hostParentLocation[1] + safeRootTop;
            int right = (hostParentLocation[0] + hostParent.getWidth()) - (safeRootLocation[0] + safeRootView.getWidth()) + safeRootRight;
            int bottom = (hostParentLocation[1] + hostParent.getHeight()) - (safeRootLocation[1] + safeRootView.getHeight()) + safeRootBottom;

            realCloseOverlayHost.setPadding(Math.max(0, left), Math.max(0, top), Math.max(0, right), Math.max(0, bottom));
            return true;
        }

        protected boolean alignTopOverlaysBelowAdChoices() {
            return false;
        }

        protected boolean allowTouchOutsideToPassThrough() {
            return false;
        }

        protected void applyOverlayPosition() {
            View safeRootView = findViewById(R.id.safeRootView);
            View ivOpenStore = findViewById(R.id.iv_openStore);
            View ivCta = findViewById(R.id.iv_cta);
            View layoutCircleCountDown = findViewById(R.id.layout_circle_countdown);
            View closeOverlayView = getCloseOverlayView();

            applyOpenStorePosition(ivOpenStore, overlayPositionOpenStore);

            // iv_cta 只能复用 Open Store 的位置，不能自选位置。
            // 这样 Open Store 与 iv_cta 物理上重合为同一个 CTA 点击区。
            applyPositionBelowAdChoices(ivCta, overlayPositionOpenStore);

            applyPosition(layoutCircleCountDown, overlayPositionOpenStore);

            // Real Close 独立选择位置。
            applyRealClosePosition(closeOverlayView, overlayPositionClose);

            if (safeRootView != null) {
                safeRootView.bringToFront();
                safeRootView.requestLayout();
            }
            if (closeOverlayView != null) {
                closeOverlayView.bringToFront();
            }
        }

        protected void applyPositionBelowAdChoices(View view, OverlayPosition position) {
            if (view == null) return;
            if (!(view.getLayoutParams() instanceof FrameLayout.LayoutParams)) return;

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            int margin = dpToPx(getContext(), 16);
            int adChoiceReserve = getAdChoiceReservePx();

            params.setMargins(0, 0, 0, 0);
            switch (position) {
                case TOP_LEFT:
                    params.gravity = Gravity.TOP | Gravity.START;
                    params.setMargins(margin, adChoiceReserve + margin, 0, 0);
                    break;
                case TOP_RIGHT:
                    params.gravity = Gravity.TOP | Gravity.END;
                    params.setMargins(0, (alignTopOverlaysBelowAdChoices() ? adChoiceReserve : 0) + margin, margin, 0);
                    break;
                case BOTTOM_LEFT:
                    params.gravity = Gravity.BOTTOM | Gravity.START;
                    params.setMargins(margin, 0, 0, margin);
                    break;
                case BOTTOM_RIGHT:
                    params.gravity = Gravity.BOTTOM | Gravity.END;
                    params.setMargins(0, 0, margin, margin);
                    break;
            }
            view.setLayoutParams(params);
        }

        protected void applyRealClosePosition(View view, OverlayPosition position) {
            if (view != null && realCloseOverlayHost != null && view.getParent() == realCloseOverlayHost) {
                syncRealCloseHostWithSafeRoot();
            }
            applyPositionBelowAdChoices(view, position);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            if (mDismissCallback != null) {
                mDismissCallback.onDismiss();
                mDismissCallback = null;
            }
        }

        public void dismissAfterClickDelayed(long delayMs) {
            if (dismissHandler == null) return;
            dismissHandler.removeCallbacksAndMessages(null);
            dismissHandler.postDelayed(() -> {
                try {
                    if (isShowing()) {
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, delayMs);
        }

        protected void doCountDown() {
        }

        protected void ensureOpenStoreAndCloseDoNotOverlap() {
            if (!useOpenStoreAsCallToAction()) return;

            View safeRootView = findViewById(R.id.safeRootView);
            View ctaView = getCtaOverlayView();
            View closeView = getCloseOverlayView();
            if (safeRootView == null || ctaView == null || closeView == null) return;

            safeRootView.post(() -> {
                if (!areViewsOverlappingOnScreen(ctaView, closeView)) return;

                OverlayPosition requestedClose = overlayPositionClose;
                OverlayPosition fallbackClose = pickClosePositionExcluding(overlayPositionOpenStore, requestedClose);
                overlayPositionClose = fallbackClose;
                applyRealClosePosition(closeView, fallbackClose);
                closeView.bringToFront();
                closeView.requestLayout();
                closeView.invalidate();
                Log.w(FSN_ADS_Tag,
                        "Actual CTA overlay/Close overlap detected. requestedClose=" + requestedClose
                                + ", resolvedClose=" + fallbackClose);
            });
        }

        protected void ensureRealCloseOverlayHost() {
            Window window = getWindow();
            View closeView = getCloseOverlayView();
            if (window == null || closeView == null) return;

            View decorView = window.getDecorView();
            if (!(decorView instanceof ViewGroup)) return;

            ViewGroup decor = (ViewGroup) decorView;

            if (realCloseOverlayHost == null) {
                realCloseOverlayHost = new FrameLayout(getContext());
                realCloseOverlayHost.setClipChildren(false);
                realCloseOverlayHost.setClipToPadding(false);
                realCloseOverlayHost.setClickable(false);
                realCloseOverlayHost.setFocusable(false);
                realCloseOverlayHost.setVisibility(View.VISIBLE);

                decor.addView(realCloseOverlayHost, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                ViewCompat.setOnApplyWindowInsetsListener(realCloseOverlayHost, (v, insets) -> {
                    if (!syncRealCloseHostWithSafeRoot()) {
                        androidx.core.graphics.Insets safeInsets =
                                insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                        v.setPadding(safeInsets.left, safeInsets.top, safeInsets.right, safeInsets.bottom);
                    }
                    v.post(() -> {
                        View currentCloseView = getCloseOverlayView();
                        if (currentCloseView != null) {
                            applyRealClosePosition(currentCloseView, overlayPositionClose);
                        }
                    });
                    return insets;
                });
                ViewCompat.requestApplyInsets(realCloseOverlayHost);
            }

            if (realCloseOverlayHost.getParent() != decor) {
                ViewParent parent = realCloseOverlayHost.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(realCloseOverlayHost);
                }
                decor.addView(realCloseOverlayHost, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            if (closeView.getParent() != realCloseOverlayHost) {
                int width = dpToPx(getContext(), 50);
                int height = dpToPx(getContext(), 50);
                ViewGroup.LayoutParams source = closeView.getLayoutParams();
                if (source != null) {
                    if (source.width > 0) width = source.width;
                    if (source.height > 0) height = source.height;
                }

                ViewParent parent = closeView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(closeView);
                }

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                realCloseOverlayHost.addView(closeView, params);
            }

            realCloseOverlayHost.setVisibility(View.VISIBLE);
            realCloseOverlayHost.setAlpha(1f);
            realCloseOverlayHost.setElevation(dpToPx(getContext(), 200));
            realCloseOverlayHost.setTranslationZ(dpToPx(getContext(), 200));
            realCloseOverlayHost.bringToFront();
            decor.bringChildToFront(realCloseOverlayHost);
        }

        protected View getCloseOverlayView() {
            View btnClose = findViewById(R.id.btnClose);
            if (btnClose != null) {
                return btnClose;
            }
            return findViewById(R.id.iv_close);
        }

        protected View getCtaOverlayView() {
            return findViewById(getCtaOverlayViewId());
        }

        protected int getCtaOverlayViewId() {
            return R.id.iv_openStore;
        }

        protected int getLayoutResId() {
            if (getContext() == null) return 0;

            Context context = getContext();
            String layoutFileName = mLayoutType != null ? mLayoutType.fileName : NativeLayoutType.STYLE_3.fileName;
            int layoutId = context.getResources().getIdentifier(layoutFileName, "layout", context.getPackageName());
            if (layoutId != 0) {
                return layoutId;
            }

            String defaultLayoutFileName = NativeLayoutType.STYLE_3.fileName;
            return context.getResources().getIdentifier(defaultLayoutFileName, "layout", context.getPackageName());
        }

        protected OverlayPosition getSameEdgeAlternativePosition(OverlayPosition requested) {
            if (requested == null) return OverlayPosition.TOP_RIGHT;
            switch (requested) {
                case TOP_LEFT:
                    return OverlayPosition.TOP_RIGHT;
                case TOP_RIGHT:
                    return OverlayPosition.TOP_LEFT;
                case BOTTOM_LEFT:
                    return OverlayPosition.BOTTOM_RIGHT;
                case BOTTOM_RIGHT:
                default:
                    return OverlayPosition.BOTTOM_LEFT;
            }
        }

        protected int getWindowGravity() {
            return Gravity.CENTER;
        }

        protected int getWindowHeight() {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }

        protected int getWindowWidth() {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(getLayoutResId());

            normalizeOverlayRoot();
            setupWindow();
            setCancelable(false);

            if (useSafeAreaPadding()) {
                setupSafeAreaPadding();
            }

            setupInitialCloseViews();
            applyOverlayPosition();

            View safeRootView = findViewById(R.id.safeRootView);
            if (safeRootView != null) {
                safeRootView.post(this::applyOverlayPosition);
            }

            currentCountDownMs = countDownSec * 1000L;
            populateData();
            doCountDown();
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();

            countDownHandler.removeCallbacksAndMessages(null);
            dismissHandler.removeCallbacksAndMessages(null);
            videoHandler.removeCallbacksAndMessages(null);

            if (realCloseOverlayHost != null) {
                ViewParent parent = realCloseOverlayHost.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(realCloseOverlayHost);
                }
                realCloseOverlayHost.removeAllViews();
                realCloseOverlayHost = null;
            }

            if (videoController != null) {
                videoController.setVideoLifecycleCallbacks(null);
                videoController = null;
            }

            if (autoCloseLifecycleCallbacks != null && getContext() != null) {
                Context appContext = getContext().getApplicationContext();
                if (appContext instanceof Application) {
                    ((Application) appContext).unregisterActivityLifecycleCallbacks(autoCloseLifecycleCallbacks);
                }
                autoCloseLifecycleCallbacks = null;
            }

            if (mDismissCallback != null) {
                mDismissCallback.onDismiss();
                mDismissCallback = null;
            }

            releaseNativeAd();
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            // Native Dialog 不重置已加载的 ad，也不在 focus 回来后立刻 dismiss。
        }

        protected OverlayPosition pickClosePositionExcluding(OverlayPosition... excluded) {
            OverlayPosition[] values = OverlayPosition.values();
            int[] weights = new int[values.length];
            int totalWeight = 0;

            if (closePositionWeights != null && closePositionWeights.length == values.length) {
                for (OverlayPosition position : values) {
                    if (isOneOf(position, excluded)) continue;
                    weights[position.value] = Math.max(0, closePositionWeights[position.value]);
                    totalWeight += weights[position.value];
                }
            }

            if (totalWeight > 0) {
                int roll = CLOSE_POSITION_RANDOM.nextInt(totalWeight);
                int accumulated = 0;
                for (OverlayPosition position : values) {
                    accumulated += weights[position.value];
                    if (roll < accumulated) {
                        return position;
                    }
                }
            }

            return getSameEdgeAlternativePosition(excluded.length > 0 ? excluded[0] : null);
        }

        protected void registerCloseBtnClick() {
            View btnClose = findViewById(R.id.btnClose);
            if (btnClose == null) return;

            btnClose.setOnClickListener(v -> {
                if (currentCountDownMs > 0) return;
                dismiss();
            });
        }

        public void registerLifecycleTrackerForAutoClose() {
        }

        public void setData(NativeAd nativeAd, int countDownSeconds, OverlayPosition requestedOpenStorePosition, OverlayPosition requestedClosePosition, int[] closePositionWeights, long delayForCountDown) {
            this.nativeAd = nativeAd;
            this.countDownSec = Math.max(1, countDownSeconds);
            this.delayForCountDown = delayForCountDown;
            this.closePositionWeights = closePositionWeights;

            this.overlayPositionOpenStore = requestedOpenStorePosition != null
                    ? requestedOpenStorePosition
                    : OverlayPosition.TOP_RIGHT;

            this.overlayPositionClose = requestedClosePosition != null
                    ? requestedClosePosition
                    : OverlayPosition.TOP_RIGHT;

            if (useOpenStoreAsCallToAction()) {
                // Open Store = CTA = the clickable iv_cta region.
                // Real Close must be a different corner.
                if (this.overlayPositionClose == this.overlayPositionOpenStore) {
                    this.overlayPositionClose = pickClosePositionExcluding(this.overlayPositionOpenStore);
                }
            }
        }

        public void setDismissAdOnNextResume(boolean dismiss) {
            this.dismissAdOnNextResume = dismiss;
        }

        public void setDismissCallback(OnDialogDismissCallback callback) {
            this.mDismissCallback = callback;
        }

        protected void setupMediaViewHeight(MediaView mediaView) {
            if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent() && mediaView.getLayoutParams() != null) {
                int height = mediaView.getLayoutParams().height;
                if (height <= 0) {
                    height = getContext().getResources().getDimensionPixelSize(R.dimen.fsn_ad_media_video_max_height);
                }
                mediaView.getLayoutParams().height = height;
                mediaView.requestLayout();
            }
        }

        protected void showRealCloseOverlay() {
            if (!isShowing()) return;

            ensureRealCloseOverlayHost();

            View closeView = getCloseOverlayView();
            View ivClose = findViewById(R.id.iv_close);
            View ctaOverlayView = getCtaOverlayView();

            if (closeView == null) {
                Log.e(FSN_ADS_Tag, "showRealCloseOverlay: closeOverlayView is null");
                return;
            }

            // 关键规则：iv_cta 只能位于 Open Store 的 position。
            // Real Close 可以随机，但绝对不能与 iv_cta / Open Store 重叠。
            if (ctaOverlayView != null && ctaOverlayView.getVisibility() == View.VISIBLE
                    && overlayPositionClose == overlayPositionOpenStore) {
                overlayPositionClose = pickClosePositionExcluding(overlayPositionOpenStore);
            }

            applyRealClosePosition(closeView, overlayPositionClose);

            closeView.setVisibility(View.VISIBLE);
            closeView.setAlpha(1f);
            closeView.setEnabled(true);
            closeView.setClickable(true);
            closeView.setFocusable(true);
            closeView.setOnClickListener(v -> dismiss());

            closeView.setElevation(dpToPx(getContext(), 220));
            closeView.setTranslationZ(dpToPx(getContext(), 220));

            if (ivClose != null && ivClose != closeView) {
                ivClose.setVisibility(View.VISIBLE);
                ivClose.setAlpha(1f);
                ivClose.setEnabled(true);
                ivClose.setClickable(true);
            }

            if (realCloseOverlayHost != null) {
                realCloseOverlayHost.setVisibility(View.VISIBLE);
                realCloseOverlayHost.setAlpha(1f);
                realCloseOverlayHost.bringToFront();
            }

            closeView.bringToFront();
            closeView.requestLayout();
            closeView.invalidate();

            View referenceView = realCloseOverlayHost != null ? realCloseOverlayHost : closeView;
            referenceView.post(() -> {
                if (!isShowing()) return;

                View currentClose = getCloseOverlayView();
                View currentCta = getCtaOverlayView();
                if (currentClose == null) return;

                applyRealClosePosition(currentClose, overlayPositionClose);
                currentClose.setVisibility(View.VISIBLE);
                currentClose.setAlpha(1f);
                currentClose.setEnabled(true);
                currentClose.setClickable(true);
                currentClose.setFocusable(true);
                currentClose.setOnClickListener(v -> dismiss());

                if (realCloseOverlayHost != null) {
                    realCloseOverlayHost.bringToFront();
                }
                currentClose.bringToFront();

                if (currentCta != null && currentCta.getVisibility() == View.VISIBLE
                        && areViewsOverlappingOnScreen(currentCta, currentClose)) {
                    OverlayPosition requestedClose = overlayPositionClose;
                    overlayPositionClose = pickClosePositionExcluding(overlayPositionOpenStore, requestedClose);
                    applyRealClosePosition(currentClose, overlayPositionClose);
                    currentClose.bringToFront();
                    Log.w(FSN_ADS_Tag,
                            "Real Close overlapped iv_cta. Repositioned: " + requestedClose + " -> " + overlayPositionClose);
                }

                Rect globalRect = new Rect();
                boolean onScreen = currentClose.getGlobalVisibleRect(globalRect)
                        && currentClose.getVisibility() == View.VISIBLE
                        && currentClose.getAlpha() > 0f
                        && globalRect.width() > 0
                        && globalRect.height() > 0;

                if (!onScreen) {
                    OverlayPosition requestedClose = overlayPositionClose;
                    overlayPositionClose = pickClosePositionExcluding(overlayPositionOpenStore, requestedClose);
                    applyRealClosePosition(currentClose, overlayPositionClose);
                    currentClose.setVisibility(View.VISIBLE);
                    currentClose.setAlpha(1f);
                    currentClose.bringToFront();
                    currentClose.requestLayout();
                    currentClose.invalidate();
                    Log.e(FSN_ADS_Tag,
                            "Real Close was not globally visible. Forced fallback: " + requestedClose + " -> " + overlayPositionClose);
                }

                Rect finalRect = new Rect();
                boolean finalVisible = currentClose.getGlobalVisibleRect(finalRect)
                        && currentClose.getVisibility() == View.VISIBLE
                        && currentClose.getAlpha() > 0f
                        && finalRect.width() > 0
                        && finalRect.height() > 0;

                Log.d(FSN_ADS_Tag, "RealClose final: visible=" + finalVisible
                        + ", visibility=" + currentClose.getVisibility()
                        + ", alpha=" + currentClose.getAlpha()
                        + ", frame=" + finalRect
                        + ", closePosition=" + overlayPositionClose
                        + ", parent=" + currentClose.getParent());
            });
        }

        protected boolean useCountDownImage() {
            return false;
        }

        protected boolean useFullscreenMode() {
            return true;
        }

        protected boolean useOpenStoreAsCallToAction() {
            return false;
        }

        protected boolean useSafeAreaPadding() {
            return false;
        }
    }

    private static class NativeAdState {
        volatile NativeAd nativeAd;
        BaseNativeDialog dialog;
        String adUnitId = "";
        String bidFloorCents;
        int countDownSec = 1;
        int mediaAspectRatio = NativeMediaRatio.ANY.sdkValue;
        boolean isLoading = false;
        long lastLoadTimeMs = 0L;
        long delayForCountDown = 0;

        NativeLayoutType layoutType = NativeLayoutType.STYLE_3;
        OverlayPosition overlayPositionOpenStore = OverlayPosition.TOP_RIGHT;
        OverlayPosition overlayPositionClose = OverlayPosition.TOP_RIGHT;
        int[] closePositionWeights;
    }

    private interface OnDialogDismissCallback {
        void onDismiss();
    }

    public enum NativeAdType {
        NATIVE(0),
        NATIVE_FAKE_CLOSE(1),
        NATIVE_COUNTDOWN(2),
        COLLAPSIBLE(3);

        public final int value;

        NativeAdType(int value) {
            this.value = value;
        }

        public static NativeAdType fromInt(int value) {
            for (NativeAdType t : values()) {
                if (t.value == value) return t;
            }
            return NATIVE;
        }
    }

    public enum NativeLayoutType {
        STYLE_1(0, "layout_fsn_style_1_dialog"),
        STYLE_2(1, "layout_fsn_style_2_dialog"),
        STYLE_3(2, "layout_fsn_style_3_dialog"),
        STYLE_4(3, "layout_fsn_style_4_dialog");

        public final int value;
        public final String fileName;

        NativeLayoutType(int value, String fileName) {
            this.value = value;
            this.fileName = fileName;
        }

        public static NativeLayoutType fromInt(int value) {
            for (NativeLayoutType t : values()) {
                if (t.value == value) return t;
            }
            return STYLE_1;
        }
    }

    public enum NativeMediaRatio {
        ANY(0, 1),
        LANDSCAPE(1, 2),
        PORTRAIT(2, 3),
        SQUARE(3, 4);

        public final int value;
        public final int sdkValue;

        NativeMediaRatio(int value, int sdkValue) {
            this.value = value;
            this.sdkValue = sdkValue;
        }

        public static NativeMediaRatio fromInt(int value) {
            for (NativeMediaRatio r : values()) {
                if (r.value == value) return r;
            }
            return ANY;
        }
    }

    public enum OverlayPosition {
        TOP_RIGHT(0),
        TOP_LEFT(1),
        BOTTOM_LEFT(2),
        BOTTOM_RIGHT(3);

        public final int value;

        OverlayPosition(int value) {
            this.value = value;
        }

        public static OverlayPosition fromInt(int value) {
            for (OverlayPosition p : values()) {
                if (p.value == value) return p;
            }
            return TOP_RIGHT;
        }
    }

    private static final String FSN_ADS_Tag = "FsnAd";
    private static final long AD_EXPIRE_MS = 3600_000L;
    private static final int COLLAPSIBLE_WINDOW_HEIGHT_DP = 350;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<NativeAdType, NativeAdState> nativeStates = new EnumMap<>(NativeAdType.class);
    private OnFsnNativeLoadListener nativeLoadListener;
    private volatile boolean isDestroyed = false;

    public FsnAd() {
        for (NativeAdType type : NativeAdType.values()) {
            nativeStates.put(type, new NativeAdState());
        }
    }

    private BaseNativeDialog createNativeDialog(NativeAdType type, Context context, NativeLayoutType layoutType) {
        switch (type) {
            case NATIVE_FAKE_CLOSE:
                return new FullscreenNativeFakeCloseDialog(context, layoutType);
            case NATIVE_COUNTDOWN:
                return new FullscreenCountDownNativeDialog(context, layoutType);
            case COLLAPSIBLE:
                return new CollapsibleNativeDialog(context, layoutType);
            case NATIVE:
            default:
                return new FullscreenNativeDialog(context, layoutType);
        }
    }

    private void doLoadNativeAd(Activity activity, NativeAdType type) {
        NativeAdState state = nativeStates.get(type);
        if (state == null) return;
        if (isNativeAdReady(type) || state.isLoading) return;

        if (state.adUnitId == null || state.adUnitId.isEmpty()) {
            notifyLoadCompleted(-1, type.name() + " adUnitId is empty");
            return;
        }

        Context appContext = activity.getApplicationContext();
        state.isLoading = true;
        notifyLoadStarted();

        int requestedAspectRatio = state.mediaAspectRatio;

        AdLoader adLoader = new AdLoader.Builder(appContext, state.adUnitId)
                .forNativeAd(ad -> mainHandler.post(() -> {
                    state.isLoading = false;

                    if (isDestroyed) {
                        ad.destroy();
                        return;
                    }

                    if (state.nativeAd != null && state.nativeAd != ad) {
                        state.nativeAd.destroy();
                        state.nativeAd = null;
                    }

                    if (state.mediaAspectRatio != requestedAspectRatio) {
                        ad.destroy();
                        doLoadNativeAd(activity, type);
                        return;
                    }

                    state.nativeAd = ad;
                    state.lastLoadTimeMs = System.currentTimeMillis();

                    ad.setOnPaidEventListener(adValue ->
                            notifyAdPaid(
                                    ad,
                                    state.adUnitId,
                                    adValue.getValueMicros(),
                                    adValue.getCurrencyCode()
                            )
                    );

                    notifyLoadCompleted(0, null);
                }))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        mainHandler.post(() -> {
                            if (state.dialog != null) {
                                state.dialog.setDismissAdOnNextResume(true);
                                state.dialog.dismissAfterClickDelayed(800);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        mainHandler.post(() -> {
                            state.isLoading = false;
                            notifyLoadCompleted(error.getCode(), error.getMessage());
                        });
                    }
                })
                .withNativeAdOptions(
                        new NativeAdOptions.Builder()
                                .setRequestMultipleImages(true)
                                .setMediaAspectRatio(requestedAspectRatio)
                                .setVideoOptions(
                                        new VideoOptions.Builder()
                                                .setStartMuted(type == NativeAdType.COLLAPSIBLE)
                                                .setCustomControlsRequested(true)
                                                .build()
                                )
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                                .build()
                )
                .build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        if (state.bidFloorCents != null) {
            Bundle extras = new Bundle();
            extras.putString("rusd", state.bidFloorCents);
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        Log.d(FSN_ADS_Tag, "doLoadNativeAd: type=" + type
                + ", unit=" + state.adUnitId
                + ", rusd=" + (state.bidFloorCents != null ? state.bidFloorCents : "none"));
        adLoader.loadAd(requestBuilder.build());
    }

    private static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    private static String getAdSource(NativeAd nativeAd) {
        if (nativeAd == null) return "";
        ResponseInfo responseInfo = nativeAd.getResponseInfo();
        if (responseInfo == null) return "";
        AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        if (loadedAdapterResponseInfo == null) return "";
        return loadedAdapterResponseInfo.getAdSourceName();
    }

    private boolean isNativeAdReady(NativeAdType type) {
        NativeAdState state = nativeStates.get(type);
        return state != null && state.nativeAd != null
                && System.currentTimeMillis() - state.lastLoadTimeMs < AD_EXPIRE_MS;
    }

    private void notifyAdPaid(NativeAd nativeAd, String adUnitId, long valueMicros, String currencyCode) {
        OnFsnNativeLoadListener listener = nativeLoadListener;
        if (listener != null) {
            listener.OnAdPaid(
                    getAdSource(nativeAd),
                    adUnitId,
                    valueMicros,
                    currencyCode
            );
        }
    }

    private void notifyLoadCompleted(int errorCode, String errorMessage) {
        OnFsnNativeLoadListener listener = nativeLoadListener;
        if (listener != null) {
            listener.OnLoadingCompleted(errorCode, errorMessage);
        }
    }

    private void notifyLoadStarted() {
        OnFsnNativeLoadListener listener = nativeLoadListener;
        if (listener != null) {
            listener.OnLoadingStarted();
        }
    }

    private static void setupBottomPassThroughWindow(Activity activity) {
        if (activity == null) return;

        Window window = activity.getWindow();
        if (window == null) return;

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = dpToPx(activity, COLLAPSIBLE_WINDOW_HEIGHT_DP);
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    private static void setupFsnActivityWindowForAd(Activity activity, NativeAdType type) {
        if (type == NativeAdType.COLLAPSIBLE) {
            setupBottomPassThroughWindow(activity);
        } else {
            setupFullScreenBlockingWindow(activity);
        }
    }

    private static void setupFullScreenBlockingWindow(Activity activity) {
        if (activity == null) return;

        Window window = activity.getWindow();
        if (window == null) return;

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void DestroyNativeAd() {
        isDestroyed = true;
        mainHandler.post(() -> {
            boolean anyDialogShowing = false;
            for (NativeAdState state : nativeStates.values()) {
                if (state.dialog != null && state.dialog.isShowing()) {
                    anyDialogShowing = true;
                    continue;
                }
                if (state.nativeAd != null) {
                    try {
                        state.nativeAd.destroy();
                    } catch (Exception e) {
                        Log.w(FSN_ADS_Tag, "DestroyNativeAd failed: " + e.getMessage());
                    }
                    state.nativeAd = null;
                }
                state.lastLoadTimeMs = 0L;
            }
            if (!anyDialogShowing) {
                nativeLoadListener = null;
            }
        });
    }

    public double GetLoadedRevenue(int type) {
        NativeAdType t = NativeAdType.fromInt(type);
        NativeAdState state = nativeStates.get(t);
        NativeAd nativeAd = state != null ? state.nativeAd : null;
        if (nativeAd == null) return 0.0;

        try {
            ResponseInfo responseInfo = nativeAd.getResponseInfo();
            Bundle extras = responseInfo != null ? responseInfo.getResponseExtras() : null;
            if (extras == null) return 0.0;

            String revenue = extras.getString("ad_value_string");
            if (revenue == null || revenue.isEmpty()) return 0.0;

            String currency = extras.getString("ad_value_currency");
            if (currency != null && !currency.isEmpty() && !"USD".equalsIgnoreCase(currency)) {
                return 0.0;
            }

            double value = Double.parseDouble(revenue.trim());
            if (Double.isNaN(value) || Double.isInfinite(value) || value < 0) return 0.0;
            return value;
        } catch (Exception e) {
            Log.w(FSN_ADS_Tag, "GetLoadedRevenue failed: " + e.getMessage());
            return 0.0;
        }
    }

    public void HideNativeAd(int type) {
        NativeAdType t = NativeAdType.fromInt(type);

        mainHandler.post(() -> {
            NativeAdState state = nativeStates.get(t);
            if (state != null && state.dialog != null && state.dialog.isShowing()) {
                try {
                    state.dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void InitNative(int type, int mediaAspectRatio, String adUnitID, int countDownSec, long delayForCountDown) {
        NativeAdType t = NativeAdType.fromInt(type);
        NativeMediaRatio ratio = NativeMediaRatio.fromInt(mediaAspectRatio);

        mainHandler.post(() -> {
            NativeAdState state = nativeStates.get(t);
            if (state == null) return;

            String newUnitId = adUnitID != null ? adUnitID : "";
            int newAspectRatio = ratio.sdkValue;

            if (state.nativeAd != null && (!newUnitId.equals(state.adUnitId) || state.mediaAspectRatio != newAspectRatio)) {
                state.nativeAd.destroy();
                state.nativeAd = null;
                state.lastLoadTimeMs = 0L;
            }

            state.adUnitId = newUnitId;
            state.countDownSec = Math.max(1, countDownSec);
            state.mediaAspectRatio = newAspectRatio;
            state.delayForCountDown = delayForCountDown;
        });
    }

    public boolean IsNativeAdReady(int type) {
        return isNativeAdReady(NativeAdType.fromInt(type));
    }

    public void LoadNativeAd(Activity activity, int type, int mediaAspectRatio) {
        LoadNativeAd(activity, type, mediaAspectRatio, null);
    }

    public void LoadNativeAd(Activity activity, int type, int mediaAspectRatio, String bidFloorCents) {
        NativeAdType t = NativeAdType.fromInt(type);
        NativeMediaRatio ratio = NativeMediaRatio.fromInt(mediaAspectRatio);
        String cleanedBidFloor = bidFloorCents != null && !bidFloorCents.trim().isEmpty()
                ? bidFloorCents.trim()
                : null;
        isDestroyed = false;

        mainHandler.post(() -> {
            NativeAdState state = nativeStates.get(t);
            if (state == null) return;

            state.bidFloorCents = cleanedBidFloor;
            int currentAspectRatio = state.mediaAspectRatio;
            int newAspectRatio = ratio.sdkValue;
            state.mediaAspectRatio = newAspectRatio;

            if (state.nativeAd != null && currentAspectRatio != newAspectRatio) {
                state.nativeAd.destroy();
                state.nativeAd = null;
                state.lastLoadTimeMs = 0L;
            }

            doLoadNativeAd(activity, t);
        });
    }

    public void SetNativeListener(OnFsnNativeLoadListener listener) {
        this.nativeLoadListener = listener;
    }

    public void ShowNativeAd(Activity activity, int type, int layoutType, int openStorePosition, int closePosition, OnFsnNativeCompletedListener listener) {
        ShowNativeAd(activity, type, layoutType, openStorePosition, closePosition, null, listener);
    }

    public void ShowNativeAd(Activity activity, int type, int layoutType, int openStorePosition, int closePosition, int[] closePositionWeights, OnFsnNativeCompletedListener listener) {
        NativeAdType t = NativeAdType.fromInt(type);
        NativeLayoutType resolvedLayoutType = NativeLayoutType.fromInt(layoutType);
        OverlayPosition resolvedOpenStorePosition = OverlayPosition.fromInt(openStorePosition);
        OverlayPosition resolvedClosePosition = OverlayPosition.fromInt(closePosition);
        int[] closePositionWeightsCopy = closePositionWeights != null && closePositionWeights.length == OverlayPosition.values().length
                ? closePositionWeights.clone()
                : null;

        Log.d(FSN_ADS_Tag, "ShowNativeAd received: type=" + t
                + ", layout=" + resolvedLayoutType
                + ", rawOpenStore=" + openStorePosition
                + ", rawClose=" + closePosition
                + ", openStore=" + resolvedOpenStorePosition
                + ", close=" + resolvedClosePosition
                + ", closeWeights=" + java.util.Arrays.toString(closePositionWeightsCopy));

        mainHandler.post(() -> {
            NativeAdState state = nativeStates.get(t);
            if (state == null) return;

            if (state.dialog != null && state.dialog.isShowing()) {
                if (listener != null) {
                    listener.OnAdCompleted("Ad is already showing");
                }
                return;
            }

            state.layoutType = resolvedLayoutType;
            state.overlayPositionOpenStore = resolvedOpenStorePosition;
            state.overlayPositionClose = resolvedClosePosition;
            state.closePositionWeights = closePositionWeightsCopy;

            if (!isNativeAdReady(t)) {
                if (listener != null) {
                    listener.OnAdCompleted("No " + t.name() + " ad available");
                }
                return;
            }

            OnDialogDismissCallback dismissCallback = () -> {
                state.dialog = null;
                if (listener != null) {
                    listener.OnAdCompleted("");
                }
            };

            if (t == NativeAdType.COLLAPSIBLE) {
                // Collapsible 留在宿主 Activity 中，不使用 FsnActivity。
                BaseNativeDialog dialog = createNativeDialog(t, activity, state.layoutType);
                state.dialog = dialog;
                dialog.setData(
                        state.nativeAd,
                        state.countDownSec,
                        state.overlayPositionOpenStore,
                        state.overlayPositionClose,
                        state.closePositionWeights,
                        state.delayForCountDown
                );
                dialog.setOnDismissListener(d -> {
                    state.dialog = null;
                    if (listener != null) {
                        listener.OnAdCompleted("");
                    }
                });
                dialog.setDismissCallback(null);
                dialog.show();
                state.nativeAd = null;
            } else {
                NativeAd nativeAd = state.nativeAd;
                state.nativeAd = null;
                FsnActivity.start(activity, fsnActivity -> {
                    setupFsnActivityWindowForAd(fsnActivity, t);

                    BaseNativeDialog dialog = createNativeDialog(t, fsnActivity, state.layoutType);
                    state.dialog = dialog;
                    dialog.setData(
                            nativeAd,
                            state.countDownSec,
                            state.overlayPositionOpenStore,
                            state.overlayPositionClose,
                            state.closePositionWeights,
                            state.delayForCountDown
                    );
                    dialog.setOnDismissListener(d -> {
                        if (!fsnActivity.isDestroyed() && !fsnActivity.isFinishing()) {
                            fsnActivity.finish();
                        }
                        dismissCallback.onDismiss();
                    });
                    dialog.setDismissCallback(null);
                    dialog.show();
                });
            }
        });
    }
}
