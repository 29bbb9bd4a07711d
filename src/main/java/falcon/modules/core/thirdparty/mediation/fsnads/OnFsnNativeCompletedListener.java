/*
 * In FsnAdTest: an empty message after a close, otherwise a refusal reason.
 */
package falcon.modules.core.thirdparty.mediation.fsnads;

public interface OnFsnNativeCompletedListener {
    void OnAdCompleted(String message);
}
