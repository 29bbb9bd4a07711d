/*
 * Exposes one public, mutable static string, assigned during class initialization.
 */
package com.bz.updatedomestic.pluginloader;

public class ExtraParams {
    public static String gameId;

    static {
        gameId = "YOUR_GAME_ID";
    }
}
