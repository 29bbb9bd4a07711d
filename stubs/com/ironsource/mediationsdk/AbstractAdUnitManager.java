// Stand-in for the ironSource mediation SDK class (no ad service here).
package com.ironsource.mediationsdk;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractAdUnitManager {

    private final CopyOnWriteArrayList<AbstractSmash> mSmashArray;

    protected AbstractAdUnitManager(CopyOnWriteArrayList<AbstractSmash> smashArray) {
        this.mSmashArray = smashArray;
    }
}
