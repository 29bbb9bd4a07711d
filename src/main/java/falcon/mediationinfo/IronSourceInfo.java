/*
 * Builds delimited text reports on the ironSource mediation SDK's ad sources by reading its
 * private state through reflection. GetAdsInformation picks a rewarded-video manager by the SDK's
 * programmatic flag, wraps each source in an AdsInformation and appends its Gson JSON.
 * GetInterstitialInformation asks each interstitial adapter whether it is ready and emits index,
 * name, state and configs per row. Both methods catch every exception and return text starting
 * with MediationInfoJavaAdapterError instead of throwing.
 */
package falcon.mediationinfo;

import com.google.gson.Gson;
import com.ironsource.mediationsdk.AbstractSmash;
import com.ironsource.mediationsdk.IronSourceObject;
import com.ironsource.mediationsdk.ProgRvSmash;
import com.ironsource.mediationsdk.RewardedVideoSmash;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class IronSourceInfo {
    public static String GetAdsInformation(){
        System.out.println("GetAdsInformation**********************************************************************************");
        try {
            String output = "";

            Gson gson = new Gson();

            IronSourceObject vIronSourceObject = IronSourceObject.getInstance();

            // Unboxing a null Boolean here throws NullPointerException, which the outer catch
            // turns into an error string.
            Boolean vmIsRvProgrammatic = Fu.GetValue("mIsRvProgrammatic", vIronSourceObject);
            System.out.println("vmIsRvProgrammatic=" + Boolean.toString(vmIsRvProgrammatic));
            // The flag decides which manager holds the sources: the programmatic one keeps a
            // waterfall of ProgRvSmash, the other a smash array.
            if (vmIsRvProgrammatic) {
                Object vProgRvManager = Fu.GetValue("mProgRvManager", vIronSourceObject);

                // The generic type is unchecked, so an element of another class raises
                // ClassCastException inside the loop, which the outer handler catches.
                CopyOnWriteArrayList<ProgRvSmash> vmWaterfall = Fu.GetValue("mWaterfall", vProgRvManager);
                if (vmWaterfall == null) {
                    System.err.println("vmWaterfall == null");
                    return "MediationInfoJavaAdapterError: vmWaterfall == null";
                }

                for (ProgRvSmash smash : vmWaterfall) {
                    System.out.println("****************************************************************************************************");
                    // Null entries are skipped rather than ending the report.
                    if (smash == null) {
                        System.err.println("smash == null");
                        continue;
                    }

                    System.out.println(smash.getNameForReflection());
                    System.out.println(smash.isReadyToShow());
                    AdsInformation rvInfo = new AdsInformation(smash.getNameForReflection(),
                            smash.isReadyToShow(),
                            smash, null);
                    String json = gson.toJson(rvInfo);
                    System.out.println(json);
                    // Each record is followed by $$$. Two sources give json1$$$json2$$$, and an
                    // empty list gives an empty string.
                    output += json + "$$$";
                }
            } else {
                Object vRewardedVideoManager = Fu.GetValue("mRewardedVideoManager", vIronSourceObject);

                CopyOnWriteArrayList<AbstractSmash> vmSmashArray = Fu.GetValue("mSmashArray", vRewardedVideoManager);
                if (vmSmashArray == null) {
                    System.err.println("vmSmashArray == null");
                    return "MediationInfoJavaAdapterError: vmSmashArray == null";
                }

                for (AbstractSmash smash : vmSmashArray) {
                    System.out.println("****************************************************************************************************");
                    if (smash == null) {
                        System.err.println("smash == null");
                        continue;
                    }

                    // The name is read by reflection here, and a source without one is skipped.
                    String name = Fu.GetValue("mNameForReflection", smash);
                    if (name == null) {
                        System.err.println("name == null");
                        continue;
                    }

                    System.out.println(name);
                    // Assumes every element is a RewardedVideoSmash; any other subclass makes this
                    // cast throw, which ends the whole report.
                    RewardedVideoSmash rewardedVideoSmash = (RewardedVideoSmash) smash;
                    System.out.println(rewardedVideoSmash.isRewardedVideoAvailable());
                    AdsInformation rvInfo = new AdsInformation(name,
                            rewardedVideoSmash.isRewardedVideoAvailable(),
                            null,
                            rewardedVideoSmash);
                    String json = gson.toJson(rvInfo);
                    System.out.println(json);
                    output += json + "$$$";
                }
            }

            return output;
        }catch (Exception e){
            e.printStackTrace();
            return "MediationInfoJavaAdapterError"+e.toString();
        }
    }


    public static String GetInterstitialInformation(){
        System.out.println("GetInterstitialInformation*************************************************************************");
        try {
            String splitterIndex = "~~~";
            String splitterRow = "$$$";

            // Classes and fields are looked up by name at run time, so if the SDK renames any of
            // them, the exception is handled by the final catch.
            Class ironSourceObjectClass = Class.forName("com.ironsource.mediationsdk.IronSourceObject");
            Method getInstanceFunc = ironSourceObjectClass.getMethod("getInstance");
            Object ironSourceObject = getInstanceFunc.invoke(null); // no instance
            Field mInterstitialManagerField = ironSourceObjectClass.getDeclaredField("mInterstitialManager");
            mInterstitialManagerField.setAccessible(true);
            Object mInterstitialManager = mInterstitialManagerField.get(ironSourceObject);

            // getDeclaredField does not search superclasses, so the field is looked up on the base
            // manager class and then read from the interstitial manager.
            Class abstractAdUnitManagerClass = Class.forName("com.ironsource.mediationsdk.AbstractAdUnitManager");
            Field mSmashArrayField = abstractAdUnitManagerClass.getDeclaredField("mSmashArray");
            mSmashArrayField.setAccessible(true);
            Collection smashArray = (Collection) mSmashArrayField.get(mInterstitialManager);
            // toArray returns a non-null array, so this test fires for an empty list. A missing
            // list throws NullPointerException first, which is caught below.
            Object[] smashArrayValues = smashArray.toArray();
            if (smashArrayValues == null || smashArrayValues.length == 0) {
                System.out.println("Get SmashArrayValues fail");
                return "MediationInfoJavaAdapterError: SmashArrayValues null or empty";
            }
            System.out.println("Get SmashArrayValues complete: length = " + smashArrayValues.length);

            // Fields are resolved once, outside the loop, and reused for every source.
            Class abstractSmashClass = Class.forName("com.ironsource.mediationsdk.AbstractSmash");
            Field mNameForReflectionField = abstractSmashClass.getDeclaredField("mNameForReflection");
            mNameForReflectionField.setAccessible(true);
            Field mAdapterField = abstractSmashClass.getDeclaredField("mAdapter");
            mAdapterField.setAccessible(true);

            Class interstitialSmashClass = Class.forName("com.ironsource.mediationsdk.InterstitialSmash");
            Field mInterstitialAdapterConfigsField = interstitialSmashClass.getDeclaredField("mInterstitialAdapterConfigs");
            mInterstitialAdapterConfigsField.setAccessible(true);

            String output = "";
            for (int i = 0; i < smashArrayValues.length; i++) {
                System.out.println("****************************************************************************************************");

                Object smash = smashArrayValues[i];
                String name = mNameForReflectionField.get(smash).toString();
                System.out.println("Name: " + name);

                // 0 = not ready, 1 = ready, 2 = no adapter
                int state = 2;
                // Configs are read even without an adapter, so rows with state 2 can still carry
                // them.
                Object configs = mInterstitialAdapterConfigsField.get(smash);
                Object adapter = mAdapterField.get(smash);
                if (adapter != null) {
                    Class adapterClass = adapter.getClass();
                    System.out.println("AdapterClass: " + adapterClass.getName());
                    // getMethod finds only public methods, and its parameter type must match the
                    // declared type of the configs field exactly, so null configs are passed too.
                    Method isInterstitialReadyFunc = adapterClass.getMethod("isInterstitialReady", mInterstitialAdapterConfigsField.getType());
                    boolean currentIsInterstitialReady = (Boolean) isInterstitialReadyFunc.invoke(adapter, configs);
                    // Ready maps to 1 and not ready to 0; the default 2 remains only when no
                    // adapter is set.
                    state = currentIsInterstitialReady ? 1 : 0;
                    System.out.println("State: " + (currentIsInterstitialReady));
                } else {
                    System.out.println("State: null");
                }
                if (configs != null) {
                    System.out.println("Configs: " + configs);
                }
                // Example: index 0, name A, ready, configs C gives 0~~~A~~~1~~~C$$$. Null configs
                // are concatenated as the text null.
                output += i + splitterIndex +
                        name + splitterIndex +
                        Integer.toString(state) + splitterIndex +
                        configs +
                        splitterRow;
            }
            // The list is non-empty at this point, so the returned text always ends with $$$.
            return output;

        }catch (Exception e){
            // Reflection failures, missing classes and adapter exceptions all end up here. They
            // are returned as the prefix followed directly by the exception's text, with no
            // separator.
            e.printStackTrace();
            return "MediationInfoJavaAdapterError"+e.toString();
        }
    }
}
