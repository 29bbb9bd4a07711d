/*
 * Keeps a prefix, a suffix and a mutable raw list of items, and renders the list as text after a
 * fixed StringFog value.
 */
package com.ironsource.adqualitysdk.sdk.data;

import resources.strings.StringTable;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public abstract class ParamList {

    public final String prefix;
    public final String suffix;

    public final ArrayList items = new ArrayList<>();

    public ParamList(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public final String toString() {
        // The list's own toString output is rewritten by three string replacements, the last two
        // of which delete their target text outright.
        return StringFog.decrypt("", "") +
               items.toString()
                    .replace(StringFog.decrypt("", ""), StringFog.decrypt(StringTable.get(1418), ""))
                    .replace(StringFog.decrypt("", ""), "")
                    .replace(StringFog.decrypt("", ""), "");
    }

}
