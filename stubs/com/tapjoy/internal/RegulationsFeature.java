// Stand-in for the Tapjoy SDK's regulations feature switch: with no Tapjoy server the feature is disabled.
package com.tapjoy.internal;

import android.content.Context;

public class RegulationsFeature {
    public RegulationsFeature(Context context) {
    }

    public boolean isEnabled() {
        return false;
    }
}
