/*
 * Extends ProviderBase with a getValue derived from the raw value that getRaw returns, and passes
 * its key name through to ProviderBase. A static block runs many StringFog.decrypt calls when the
 * class loads.
 */
package com.ironsource.adqualitysdk.sdk.data;

import resources.strings.StringTable;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class ValueSplitter extends ProviderBase {

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", StringTable.get(1177));
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("",
                "");
        StringFog.decrypt("", "");
    }

    public ValueSplitter(String keyName) {
        super(keyName);
    }

    // Returns the second part of the raw value after splitting it.
    @Override
    public final String getValue() {
        final String raw = getRaw();
        // A null raw value yields null. Otherwise String.split treats the separator as a regular
        // expression and drops trailing empty parts, so for "a<sep>b<sep>c" the result is "b". A
        // value with no separator, or with nothing after it, gives a one-element array, and index
        // 1 then throws ArrayIndexOutOfBoundsException.
        if (raw != null) {
            return raw.split(StringFog.decrypt("", ""))[1];
        }

        return null;
    }

}
