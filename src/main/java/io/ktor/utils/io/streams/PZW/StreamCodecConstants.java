/*
 * Collects forty-seven shared String slots as public static fields with no initializers or
 * methods, so each starts as null and takes whatever value some code last stored.
 */
package io.ktor.utils.io.streams.PZW;

/**
 * The implicit constructor is public but adds nothing, because no field belongs to an instance.
 */
public class StreamCodecConstants {

    /**
     * Reading a slot gives the latest value written, since a field that is not final is never
     * folded into callers at compile time; no lock or volatile orders reads against writes across
     * threads.
     */
    public static String streamValue01;
    public static String streamValue02;
    public static String streamValue03;
    public static String streamValue04;
    public static String streamValue05;
    public static String streamValue06;
    public static String streamValue07;
    public static String streamValue08;
    public static String streamValue09;
    public static String streamValue10;

    public static String streamValue11;
    public static String streamValue12;
    public static String streamValue13;
    public static String streamValue14;
    public static String streamValue15;
    public static String streamValue16;
    public static String streamValue17;
    public static String streamValue18;
    public static String streamValue19;
    public static String streamValue20;

    public static String streamValue21;
    public static String streamValue22;
    public static String streamValue23;
    public static String streamValue24;
    public static String streamValue25;
    public static String streamValue26;
    public static String streamValue27;
    public static String streamValue28;
    public static String streamValue29;
    public static String streamValue30;

    public static String streamValue31;
    public static String streamValue32;
    public static String streamValue33;
    public static String streamValue34;
    public static String streamValue35;
    public static String streamValue36;
    public static String streamValue37;
    public static String streamValue38;
    public static String streamValue39;
    public static String streamValue40;

    public static String streamValue41;
    public static String streamValue42;
    public static String streamValue43;
    public static String streamValue44;
    public static String streamValue45;
    public static String streamValue46;
    /**
     * Numbering ends at 47, and each name carries a two-digit suffix.
     */
    public static String streamValue47;

}
