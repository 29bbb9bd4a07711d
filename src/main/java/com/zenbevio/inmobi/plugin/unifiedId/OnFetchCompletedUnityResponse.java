package com.zenbevio.inmobi.plugin.unifiedId;

/**
 * Result of a unified-id fetch as plain strings for Unity: the JSON text of the ids, and the
 * error message. Either may be null.
 */
public final class OnFetchCompletedUnityResponse {

    private final String response;
    private final String error;

    public OnFetchCompletedUnityResponse(String response, String error) {
        this.response = response;
        this.error = error;
    }

    public String getResponse() {
        return this.response;
    }

    public String getError() {
        return this.error;
    }
}
