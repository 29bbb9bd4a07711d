// Stand-in for the Tapjoy SDK's regulations request: there is no Tapjoy server to send it to.
package com.tapjoy.internal;

import com.tapjoy.TapjoyLog;

public class RegulationsRequest {
    public void send() {
        TapjoyLog.d("No Tapjoy server here: regulations request not sent.");
    }
}
