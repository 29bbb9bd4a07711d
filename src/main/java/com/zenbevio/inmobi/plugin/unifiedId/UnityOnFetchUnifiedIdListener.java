package com.zenbevio.inmobi.plugin.unifiedId;

/**
 * Implemented by the Unity host to receive the result of InMobiUnifiedIdService.fetchUnifiedIds().
 */
public interface UnityOnFetchUnifiedIdListener {

    void onFetchCompleted(OnFetchCompletedUnityResponse response);
}
