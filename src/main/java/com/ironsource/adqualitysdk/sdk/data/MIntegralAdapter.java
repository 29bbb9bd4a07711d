/*
 * Supplies fixed metadata for the MIntegralSDK class: a name and an SDK version string from
 * StringFog, the SDK class itself, and a new ProviderImpl on every createProvider call.
 */
package com.ironsource.adqualitysdk.sdk.data;

import resources.strings.StringTable;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.mintegral.msdk.MIntegralSDK;

public final class MIntegralAdapter extends AdapterBase {

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return MIntegralSDK.class;
    }

    @Override
    public final ProviderBase createProvider() {
        return new ProviderImpl(StringFog.decrypt("", StringTable.get(1132)));
    }

}
