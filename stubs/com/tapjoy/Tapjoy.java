// Stand-in for the Tapjoy SDK entry point: nothing connects to Tapjoy here.
package com.tapjoy;

public class Tapjoy {
    public static boolean isConnected() {
        return false;
    }
}
