package kotlin.io.streams;

/**
 * Every field is a static, non-final String that this class never sets, so reads return null until
 * a value is stored. Stored values are shared process-wide, and the fields are neither volatile
 * nor guarded, so cross-thread visibility is not ensured.
 */
public class QYkFKQCRXvcX {
   public static String ACqEMSjObIsZ;
   public static String AFKBSVnfr;
   public static String BKaIYTquZL;
   public static String BObhA;
   public static String BrPhAUlfZc;
   public static String CRwxIPcCcKvXlw;
   public static String CxeYQE;
   public static String EdzhSLW;
   public static String FBWCmFxQzDtYVLq;
   public static String IECGSfgyMbzzi;
   public static String JPNPyLosCMhlh;
   public static String OHuBMNjvEGo;
   public static String OVUSPJNo;
   public static String OgLAWHrrodSPr;
   public static String PRaUhntOV;
   public static String RZINgG;
   public static String SCtlM;
   public static String SQLxHAJYSvtlUY;
   public static String TxZrWstNSurr;
   public static String UFbsGU;
   public static String YNZhgSRImegaDRw;
   public static String bYx;
   public static String bbegKTblaRQXU;
   public static String brWF;
   public static String cOlLkYcEJ;
   public static String cVHPDJv;
   public static String dqcHxcYAlCFre;
   public static String gagfEWOTnDn;
   public static String iLcSlqysiT;
   public static String jDZENxhtJcNym;
   public static String kjv;
   public static String lDczn;
   public static String miaQMyymVZXfBI;
   public static String nmGDaWfCG;
   public static String pgFv;
   public static String sOHLcO;
   public static String tRcOxc;
   public static String tqMylNsyeCV;
   public static String vKBSWcwMgwhFj;
   public static String vcc;
   public static String wiSgQwwXYTc;
   public static String xPUkYBCCZZEHtTw;
   public static String yuIubju;
   public static String zUlTTzhzhXT;
   public static String zXvY;
}
