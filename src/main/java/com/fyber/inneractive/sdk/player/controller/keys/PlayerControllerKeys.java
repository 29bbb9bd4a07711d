/*
 * Provides forty-nine process-wide String slots as bare public static fields with no code around
 * them; each holds null from class loading until something writes it.
 */
package com.fyber.inneractive.sdk.player.controller.keys;

/**
 * Since the class has only static members, one copy of each slot exists per class loader, and
 * every instance or caller shares it.
 */
public class PlayerControllerKeys {

    public static String playerValue01;
    public static String playerValue02;
    public static String playerValue03;
    public static String playerValue04;
    public static String playerValue05;
    public static String playerValue06;
    public static String playerValue07;
    public static String playerValue08;
    public static String playerValue09;
    public static String playerValue10;

    /**
     * The slots are not final, so they are not compile-time constants; readers fetch the current
     * value each time rather than a copy inlined into their own code.
     */
    public static String playerValue11;
    public static String playerValue12;
    public static String playerValue13;
    public static String playerValue14;
    public static String playerValue15;
    public static String playerValue16;
    public static String playerValue17;
    public static String playerValue18;
    public static String playerValue19;
    public static String playerValue20;

    public static String playerValue21;
    public static String playerValue22;
    public static String playerValue23;
    public static String playerValue24;
    public static String playerValue25;
    public static String playerValue26;
    public static String playerValue27;
    public static String playerValue28;
    public static String playerValue29;
    public static String playerValue30;

    public static String playerValue31;
    public static String playerValue32;
    public static String playerValue33;
    public static String playerValue34;
    public static String playerValue35;
    public static String playerValue36;
    public static String playerValue37;
    public static String playerValue38;
    public static String playerValue39;
    public static String playerValue40;

    public static String playerValue41;
    public static String playerValue42;
    public static String playerValue43;
    public static String playerValue44;
    public static String playerValue45;
    public static String playerValue46;
    public static String playerValue47;
    public static String playerValue48;
    /**
     * Slot 49 is the last; the blank lines every ten slots are only layout.
     */
    public static String playerValue49;

}
