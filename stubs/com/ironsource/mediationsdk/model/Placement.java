// Stand-in for the ironSource mediation SDK class (no ad service here).
package com.ironsource.mediationsdk.model;

public class Placement {

    private final int mPlacementId;
    private final String mPlacementName;

    public Placement(int placementId, String placementName) {
        this.mPlacementId = placementId;
        this.mPlacementName = placementName;
    }
}
