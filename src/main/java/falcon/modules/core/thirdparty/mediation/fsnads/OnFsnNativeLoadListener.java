/*
 * Error code 0 means success; the paid value is given in micros of the currency.
 */
package falcon.modules.core.thirdparty.mediation.fsnads;

public interface OnFsnNativeLoadListener {
    void OnLoadingStarted();

    void OnLoadingCompleted(int errorCode, String errorMessage);

    void OnAdPaid(String adSource, String adUnitId, long valueMicros, String currencyCode);
}
