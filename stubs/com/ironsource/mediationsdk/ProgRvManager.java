// Stand-in for the ironSource mediation SDK class (no ad service here).
package com.ironsource.mediationsdk;

import java.util.concurrent.CopyOnWriteArrayList;

public class ProgRvManager {

    private final CopyOnWriteArrayList<ProgRvSmash> mWaterfall;

    public ProgRvManager(CopyOnWriteArrayList<ProgRvSmash> waterfall) {
        this.mWaterfall = waterfall;
    }
}
