// Stand-in for the Google Mobile Ads SDK class (no ad server here).
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
