package io.bidmachine.rendering.internal.adform.progress.config;

/**
 * Holds only static, non-final String fields with no initializer, so each reads as null until
 * something assigns it. An assignment is seen by every reader in the process, and fields are
 * referenced by name, so renaming one breaks its users.
 */
public class LqAycYoLxhNl {
   public static String AMXK;
   public static String ARAHpIE;
   public static String AwDPmJjecvBl;
   public static String BJBiFfB;
   public static String BWiAMKlqqPvYAOR;
   public static String Bgj;
   public static String BuHnIKaV;
   public static String FlmoZlugdeQ;
   public static String HesHjXIlXUSk;
   public static String JVQPoSnqEXbaTPR;
   public static String JjSWFqA;
   public static String KlYkMNiJFrzQpZ;
   public static String LPtrhy;
   public static String LdHnEKHoXefFxEE;
   public static String LzvVywPuH;
   public static String NLPwPiesAL;
   public static String OPSUTp;
   public static String PRl;
   public static String PxGozeYhjBZ;
   public static String QICPesio;
   public static String RDUYu;
   public static String Tgx;
   public static String VidAMgolrDrsk;
   public static String XihTw;
   public static String YsqiwFSf;
   public static String eLBAPySfSXWDP;
   public static String eWjhswuPz;
   public static String fcXJQGfgUwsb;
   public static String jBzum;
   public static String jzgKKlXhmNX;
   public static String nPMAdYHDAeOkQKB;
   public static String nwijmNVvWDwZc;
   public static String oMksM;
   public static String oauAB;
   public static String ppIeHoH;
   public static String rqYXYaUitwQ;
   public static String tSEtZJyLXoZ;
   public static String tbIruAMdO;
   public static String ufvfsrMGMiXJBuo;
   public static String vDdje;
   public static String xBotigwcRuh;
}
