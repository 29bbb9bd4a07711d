/*
 * Keeps forty-nine mutable String slots shared across the whole process through one class, with no
 * methods and no static block, so every slot begins as null.
 */
package com.bytedance.sdk.openadsdk.api.bidding.keys;

/**
 * Every member is static, so an instance made through the implicit public constructor holds
 * nothing of its own.
 */
public class BiddingKeys {

    /**
     * Suffixes run from 01 to 49 with a leading zero, so the names line up in sorted order; the
     * grouping by tens exists only in layout.
     */
    public static String biddingValue01;
    public static String biddingValue02;
    public static String biddingValue03;
    public static String biddingValue04;
    public static String biddingValue05;
    public static String biddingValue06;
    public static String biddingValue07;
    public static String biddingValue08;
    public static String biddingValue09;
    public static String biddingValue10;

    public static String biddingValue11;
    public static String biddingValue12;
    public static String biddingValue13;
    public static String biddingValue14;
    public static String biddingValue15;
    public static String biddingValue16;
    public static String biddingValue17;
    public static String biddingValue18;
    public static String biddingValue19;
    public static String biddingValue20;

    public static String biddingValue21;
    public static String biddingValue22;
    public static String biddingValue23;
    public static String biddingValue24;
    public static String biddingValue25;
    public static String biddingValue26;
    public static String biddingValue27;
    public static String biddingValue28;
    public static String biddingValue29;
    public static String biddingValue30;

    /**
     * Because the fields are neither final nor volatile, a reader may see null or an older value
     * if another thread stores one without other synchronization.
     */
    public static String biddingValue31;
    public static String biddingValue32;
    public static String biddingValue33;
    public static String biddingValue34;
    public static String biddingValue35;
    public static String biddingValue36;
    public static String biddingValue37;
    public static String biddingValue38;
    public static String biddingValue39;
    public static String biddingValue40;

    public static String biddingValue41;
    public static String biddingValue42;
    public static String biddingValue43;
    public static String biddingValue44;
    public static String biddingValue45;
    public static String biddingValue46;
    public static String biddingValue47;
    public static String biddingValue48;
    public static String biddingValue49;

}
