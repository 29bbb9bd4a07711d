/*
 * Defines a message-style class with one shared default instance, which the static block creates
 * and registers with the base class. The base class calls zzb with an operation code to get a new
 * instance, a builder, the default, or a description array.
 */
package com.google.android.gms.internal.consent_sdk;

import app.strings.EncodedStrings;

public final class zznh extends zzqm implements zzrr {
    private static final zznh zzb;
    private int zzd;
    private Object zzf;
    private int zzg;
    private int zzh;
    private zzte zzi;
    private zzte zzj;
    private int zzk;
    private int zze;

    private zznh() {
        this.zze = 0;
    }

    static zznh zza() {
        return zzb;
    }

    static {
        zznh message = new zznh();
        zzb = message;
        // This runs after zzb is assigned, so the registered object is the same one that zza and
        // code 6 return.
        zzqm.zzz(zznh.class, message);
    }

    // Dispatches on the kind of operation requested by the base class.
    @Override
    protected final Object zzb(int i, Object obj, Object obj2) {
        // Codes are one-based. 1 returns byte 1, 3 builds the array, 4 returns a new instance, 5
        // returns a zznf builder and 6 returns the default. Any other code, such as 2, reaches
        // throw null and raises a NullPointerException.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 == 3) {
                    return new zznh();
                }
                if (i2 == 4) {
                    return new zznf(null);
                }
                if (i2 != 5) {
                    throw null;
                }
                return zzb;
            }
            // Entries 4, 6 and 10 come from zznd, zzne and zzng, and entry 11 is a class literal.
            Object[] objArr = new Object[12];
            objArr[0] = "";
            objArr[1] = "";
            objArr[2] = "";
            objArr[3] = "";
            objArr[4] = zznd.zza;
            objArr[5] = "";
            objArr[6] = zzne.zza;
            objArr[7] = "";
            zzqp zza = zzng.zza;
            objArr[8] = EncodedStrings.get(265);
            objArr[9] = "";
            objArr[10] = zza;
            objArr[11] = zzqa.class;
            return zzw(zzb, "", objArr);
        }
        return (byte) 1;
    }
}
