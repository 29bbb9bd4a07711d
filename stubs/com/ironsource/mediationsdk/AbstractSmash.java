// Stand-in for the ironSource mediation SDK class (no ad service here).
package com.ironsource.mediationsdk;

public abstract class AbstractSmash {

    private final String mNameForReflection;
    private final AbstractAdapter mAdapter;

    protected AbstractSmash(String nameForReflection, AbstractAdapter adapter) {
        this.mNameForReflection = nameForReflection;
        this.mAdapter = adapter;
    }
}
