// Stand-in for the ironSource mediation SDK class (no ad service here).
package com.ironsource.mediationsdk;

import java.util.concurrent.CopyOnWriteArrayList;

public class RewardedVideoManager extends AbstractAdUnitManager {

    public RewardedVideoManager(CopyOnWriteArrayList<AbstractSmash> smashArray) {
        super(smashArray);
    }
}
