/*
 * Asks the package manager about three fixed lists of package names and reports which ones are
 * present as a CheckResult. buildResult runs findInstalledPackages once per list. It adds error
 * code 40, 41 or 42 for each list with at least one hit, and packs the three hit lists into a JSON
 * string as the extra detail. The result passes only when no list had a hit.
 */
package com.ironsource.adqualitysdk.sdk.data;

import resources.strings.StringTable;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InstalledAppsChecker implements Detector {

    public final Context context;

    public InstalledAppsChecker(Context context) {
        this.context = context;
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final CheckResult buildResult() {
        String extra;
        final ArrayList<Integer> errList = new ArrayList<>();

        final ArrayList<String> foundMediation = findInstalledPackages(mediationPackages);
        if (!foundMediation.isEmpty()) {
            errList.add(Integer.valueOf(40));
        }

        final ArrayList<String> foundAdNetwork = findInstalledPackages(adNetworkPackages);
        if (!foundAdNetwork.isEmpty()) {
            errList.add(Integer.valueOf(41));
        }

        final ArrayList<String> foundSocial = findInstalledPackages(socialPackages);
        if (!foundSocial.isEmpty()) {
            errList.add(Integer.valueOf(42));
        }

        // If building the JSON throws, a fixed StringFog string replaces the extra detail, while
        // the error codes already collected stay in the list.
        try {
            JSONObject extraJson = IronSourceNetworkBridge.jsonObjectInit();
            extraJson.put(StringFog.decrypt("", ""), new JSONArray(foundMediation));
            extraJson.put(StringFog.decrypt("", ""), new JSONArray(foundAdNetwork));
            extraJson.put(StringFog.decrypt("", ""), new JSONArray(foundSocial));

            extra = extraJson.toString();
        } catch (Exception e) {
            extra = StringFog.decrypt(StringTable.get(566), "");
        }

        // Example: one mediation hit and none elsewhere gives codes [40] and a failing result,
        // while no hits give an empty list and a passing one. The last argument is always null
        // here.
        return new CheckResult(errList.isEmpty(), errList, extra, null);
    }

    public final ArrayList<String> findInstalledPackages(String[] packages) {
        final PackageManager packageManager = context.getPackageManager();

        final ArrayList<String> result = new ArrayList<>();

        // Each name is looked up with flags 0, and a lookup that returns counts as installed.
        // NameNotFoundException or SecurityException just leaves the name out, so the list keeps
        // input order and is empty when nothing matches.
        for (String packageName : packages) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                result.add(packageName);
            } catch (PackageManager.NameNotFoundException ignored) {
            } catch (SecurityException ignored) {
            }
        }

        return result;
    }

    public static final String[] mediationPackages = {
            StringFog.decrypt("", ""),
            StringFog.decrypt("", StringTable.get(1381)),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", "")
    };

    public static final String[] adNetworkPackages = {
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", "")
    };

    public static final String[] socialPackages = {
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", "")
    };

}
