/*
 * Passes each newly created FsnActivity to a callback. start() stores the callback in a static
 * field and then launches the activity; onCreate() takes the field and clears it before calling
 * it, so a stored callback runs at most once. A second start() made before creation overwrites the
 * first callback.
 */
package falcon.modules.core.thirdparty.mediation.fsnads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** A translucent activity that hosts a full-screen native ad dialog. */
public class FsnActivity extends Activity {
    public interface OnCreatedCallback {
        void onCreated(FsnActivity activity);
    }

    private static OnCreatedCallback pendingCallback;

    public static void start(Activity from, OnCreatedCallback callback) {
        pendingCallback = callback;
        from.startActivity(new Intent(from, FsnActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OnCreatedCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onCreated(this);
        }
    }
}
