package me.tatarka.inject.annotations.lookup;

import java.lang.reflect.Method;

public class uicGOKzY {
   public static Method pcnGRSEetsNXvl;
   public static Method mGgsq;
   public static Method wYBfMLxTVapVMR;
   public static Method TCAiAtk;
   public static Method jFELa;
   public static Method WKpVtgcbmkCgRBp;

   static {
      // Runs once, at class initialization; any failure aborts it and later uses of the class fail
      // too.
      try {
         // Each named class must declare at least one method or [0] throws; declared-method order
         // is unspecified, so [0] is only fixed for single-method classes.
         pcnGRSEetsNXvl = uicGOKzY.class.getClassLoader().loadClass("com.google.firebase.MessagingUnityPlayerActivity$c2020060317").getDeclaredMethods()[0];
         mGgsq = uicGOKzY.class.getClassLoader().loadClass("com.google.android.play.core.assetpacks.AssetPackExtractionService$c2020060318").getDeclaredMethods()[0];
         wYBfMLxTVapVMR = uicGOKzY.class.getClassLoader().loadClass("com.facebook.CustomTabActivity$c2020060318").getDeclaredMethods()[0];
         TCAiAtk = uicGOKzY.class.getClassLoader().loadClass("io.appmetrica.analytics.internal.PreloadInfoContentProvider$c2020060321").getDeclaredMethods()[0];
         jFELa = uicGOKzY.class.getClassLoader().loadClass("io.appmetrica.analytics.internal.PreloadInfoContentProvider$c2020060320").getDeclaredMethods()[0];
         WKpVtgcbmkCgRBp = uicGOKzY.class.getClassLoader().loadClass("com.facebook.FacebookContentProvider$c2020060318").getDeclaredMethods()[0];
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   // Rethrows any Throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable, checked or not, is thrown unwrapped.
      throw (T)thrown;
   }
}
