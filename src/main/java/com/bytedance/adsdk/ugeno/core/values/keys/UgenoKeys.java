/*
 * Declares a block of shared String slots as public static fields with no initializers and no
 * methods, so each one reads as null after class loading until some code stores a value.
 */
package com.bytedance.adsdk.ugeno.core.values.keys;

public class UgenoKeys {

    /**
     * The fields are not final, so any code that can see the class can overwrite them; with no
     * volatile or lock here, a write on one thread is not guaranteed to be seen by another.
     */
    public static String ugenoValue01;
    public static String ugenoValue02;
    public static String ugenoValue03;
    public static String ugenoValue04;
    public static String ugenoValue05;
    public static String ugenoValue06;
    public static String ugenoValue07;
    public static String ugenoValue08;
    public static String ugenoValue09;
    public static String ugenoValue10;

    /**
     * Blank lines split the slots into groups of ten, which Java ignores; access is always by
     * exact field name, never by index.
     */
    public static String ugenoValue11;
    public static String ugenoValue12;
    public static String ugenoValue13;
    public static String ugenoValue14;
    public static String ugenoValue15;
    public static String ugenoValue16;
    public static String ugenoValue17;
    public static String ugenoValue18;
    public static String ugenoValue19;
    public static String ugenoValue20;

    public static String ugenoValue21;
    public static String ugenoValue22;
    public static String ugenoValue23;
    public static String ugenoValue24;
    public static String ugenoValue25;
    public static String ugenoValue26;
    public static String ugenoValue27;
    public static String ugenoValue28;
    public static String ugenoValue29;
    public static String ugenoValue30;

    public static String ugenoValue31;
    public static String ugenoValue32;
    public static String ugenoValue33;
    public static String ugenoValue34;
    public static String ugenoValue35;
    public static String ugenoValue36;
    public static String ugenoValue37;
    public static String ugenoValue38;
    public static String ugenoValue39;
    public static String ugenoValue40;

    public static String ugenoValue41;
    public static String ugenoValue42;
    public static String ugenoValue43;
    public static String ugenoValue44;
    public static String ugenoValue45;
    public static String ugenoValue46;
    public static String ugenoValue47;
    /**
     * The last slot is 48, so a new one needs a new declaration.
     */
    public static String ugenoValue48;

}
