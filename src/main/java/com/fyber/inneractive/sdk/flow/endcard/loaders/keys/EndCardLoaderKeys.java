/*
 * Groups forty-seven public static String fields under one class and nothing else; none has an
 * initializer, so each is null until a value is assigned to it.
 */
package com.fyber.inneractive.sdk.flow.endcard.loaders.keys;

/**
 * The class gives no getters or setters, so reads and writes go straight to the fields and no
 * check stops a null or empty value from being stored.
 */
public class EndCardLoaderKeys {

    /**
     * Each slot is a separate field, not an array entry, so looping over them or choosing one by a
     * computed number is not possible without reflection.
     */
    public static String endCardValue01;
    public static String endCardValue02;
    public static String endCardValue03;
    public static String endCardValue04;
    public static String endCardValue05;
    public static String endCardValue06;
    public static String endCardValue07;
    public static String endCardValue08;
    public static String endCardValue09;
    public static String endCardValue10;

    public static String endCardValue11;
    public static String endCardValue12;
    public static String endCardValue13;
    public static String endCardValue14;
    public static String endCardValue15;
    public static String endCardValue16;
    public static String endCardValue17;
    public static String endCardValue18;
    public static String endCardValue19;
    public static String endCardValue20;

    public static String endCardValue21;
    public static String endCardValue22;
    public static String endCardValue23;
    public static String endCardValue24;
    public static String endCardValue25;
    public static String endCardValue26;
    public static String endCardValue27;
    public static String endCardValue28;
    public static String endCardValue29;
    public static String endCardValue30;

    public static String endCardValue31;
    public static String endCardValue32;
    public static String endCardValue33;
    public static String endCardValue34;
    public static String endCardValue35;
    public static String endCardValue36;
    public static String endCardValue37;
    public static String endCardValue38;
    public static String endCardValue39;
    public static String endCardValue40;

    public static String endCardValue41;
    public static String endCardValue42;
    public static String endCardValue43;
    public static String endCardValue44;
    public static String endCardValue45;
    public static String endCardValue46;
    /**
     * Numbering ends at 47; names keep two digits, so a 48th slot would be endCardValue48.
     */
    public static String endCardValue47;

}
