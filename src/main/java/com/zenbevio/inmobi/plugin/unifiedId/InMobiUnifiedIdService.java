/*
 * Bridges a Unity-side listener to the InMobi unified-ID SDK. fetchUnifiedIds registers an inner
 * callback that turns the SDK's JSON result and error into two nullable strings for the listener.
 * push rebuilds this package's user data as the SDK's own types, and reset passes straight
 * through.
 */
package com.zenbevio.inmobi.plugin.unifiedId;

import com.inmobi.unifiedId.InMobiUnifiedIdInterface;

import org.json.JSONObject;

public final class InMobiUnifiedIdService {

    UnityOnFetchUnifiedIdListener unityOnFetchUnifiedIdListener;
    InMobiUnifiedIdInterface inMobiUnifiedIdInterface = new InMobiUnifiedIdInterface() {
        @Override
        public void onFetchCompleted(JSONObject jsonObject, Error error) {
            // Either argument may be null, so each becomes a null string instead of being
            // dereferenced.
            String response = jsonObject != null ? jsonObject.toString() : null;
            String errorMessage = error != null ? error.getMessage() : null;
            unityOnFetchUnifiedIdListener.onFetchCompleted(new OnFetchCompletedUnityResponse(response, errorMessage));
        }
    };

    public InMobiUnifiedIdService(UnityOnFetchUnifiedIdListener listener) {
        this.unityOnFetchUnifiedIdListener = listener;
    }

    /**
     * Returns null for null input; otherwise it copies the three hash strings into the SDK's type.
     */
    private com.inmobi.unifiedId.InMobiUserDataTypes getInMobiUserDataType(InMobiUserDataTypes data) {
        return data != null ? new com.inmobi.unifiedId.InMobiUserDataTypes.Builder()
                .md5(data.getMd5())
                .sha1(data.getSha1())
                .sha256(data.getSha256())
                .build() : null;
    }

    public void fetchUnifiedIds() {
        com.inmobi.unifiedId.InMobiUnifiedIdService.fetchUnifiedIds(inMobiUnifiedIdInterface);
    }

    public void push(InMobiUserDataModel inMobiUserDataModel) {
        // A null model throws here, since its getters are called without a check.
        com.inmobi.unifiedId.InMobiUserDataModel model = new com.inmobi.unifiedId.InMobiUserDataModel
                .Builder()
                .phoneNumber(getInMobiUserDataType(inMobiUserDataModel.getPhoneNumber()))
                .emailId(getInMobiUserDataType(inMobiUserDataModel.getEmailId()))
                .extras(inMobiUserDataModel.getExtras())
                .build();
        com.inmobi.unifiedId.InMobiUnifiedIdService.push(model);
    }

    public void reset() {
        com.inmobi.unifiedId.InMobiUnifiedIdService.reset();
    }
}
