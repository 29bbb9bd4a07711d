// Stand-in for the ironSource mediation SDK class (no ad service here).
package com.ironsource.mediationsdk;

import java.util.concurrent.CopyOnWriteArrayList;

public class InterstitialManager extends AbstractAdUnitManager {

    public InterstitialManager(CopyOnWriteArrayList<AbstractSmash> smashArray) {
        super(smashArray);
    }
}
