/*
 * Holds five immutable diagnostic values and renders them as one string, with name, version,
 * detail and code joined by separator strings from StringFog.
 */
package com.ironsource.adqualitysdk.sdk.data;

import resources.strings.StringTable;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class DebugInfo {

    public final String name;
    public final String version;
    public final String detail;
    public final int code;
    public final String extra;

    public DebugInfo(String name, String version, String detail, int code, String extra) {
        this.name = name;
        this.version = version;
        this.detail = detail;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(name)
                .append(StringFog.decrypt("", "")).append(version)
                .append(StringFog.decrypt("", "")).append(detail)
                .append(StringFog.decrypt("", "")).append(code);

        String str = StringBuilderUtils.build("", "", sb);
        // The extra field is optional: when it is null the text ends after code, otherwise a
        // second StringBuilderUtils.build pass appends another separator and the extra value to
        // the first result.
        if (extra != null) {
            final StringBuilder extraSb = new StringBuilder().append(str)
                    .append(StringFog.decrypt("", "")).append(extra);
            str = StringBuilderUtils.build("", StringTable.get(1214), extraSb);
        }

        return str;
    }

}
