/*
 * Declares a holder of fifty public static String fields and nothing else. There are no
 * initializers, constructors or methods, so every field reads as null until code elsewhere assigns
 * it. Any class that can see this one can read or overwrite each value at any time.
 */
package com.google.android.gms.common.server.ndFl;

/**
 * The class is public and non-final with an implicit no-argument constructor, but all its state is
 * static and shared by every instance.
 */
public class dCkPL {

    /**
     * None of the fields is final or volatile, so a write on one thread is not guaranteed visible
     * on another without outside synchronization.
     */
    public static String BWMObqYdHrGSQ;
    public static String CkiOrs;
    public static String CtrLgerdztmn;
    public static String DcISfwlaFTJcSB;
    public static String FvyaZ;
    public static String FwtLgBbdTxQdbb;
    public static String HQvgzAOqRyKTwXP;
    public static String IxkHUA;
    public static String LtGVdDku;
    public static String LwbcpqmELP;
    public static String NWGKRnbp;
    public static String NlkrGJKxA;
    public static String NylgBmtRljyhD;
    public static String OMJkFs;
    public static String OiSlMaBYQwyG;
    public static String PXSsc;
    public static String QhsaG;
    public static String QrSfvbwdWMft;
    public static String Sgg;
    public static String TNistPhSg;
    public static String VVgkbnT;
    public static String VZGGxksAwe;
    public static String VuyVSKSV;
    public static String WuwfTcVcHX;
    public static String ZSvzJKwAGcxMUTd;
    public static String aZOSGsWvEXKAmy;
    public static String bnBXJCwb;
    public static String dxUdLWGMWvUYbVW;
    public static String eVapL;
    public static String gDqJS;
    public static String hRku;
    public static String iiCwKQE;
    public static String kRVeXQkLGuMxsM;
    public static String kbqbtqJym;
    public static String kynW;
    public static String mUiZkunvdHi;
    public static String mUy;
    public static String mruTRoO;
    public static String nbBsL;
    public static String pFDbxUG;
    public static String pQbyasxpawD;
    public static String pelSSoykMIDz;
    public static String qzuiCNqojtS;
    public static String rLoQn;
    public static String rMnfp;
    public static String rrGrytyi;
    public static String uWBF;
    public static String xZXfe;
    public static String zCjWDpgouJuwh;
    public static String zaWzrBxUc;

}
