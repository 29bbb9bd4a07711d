package kotlinx.coroutines.selects.clauses;

/**
 * Plain holder of mutable static Strings; none is assigned here, so a read before any assignment
 * yields null. A later assignment replaces the value for all readers in the process, and users
 * refer to fields by name.
 */
public class XxnQUeOhX {
   public static String ANSLhJ;
   public static String AcVZBnNkFtkar;
   public static String AzARkmfbgCODQY;
   public static String DQLxUHlRaKs;
   public static String DdBCGItLRCu;
   public static String EMoATuHkrovRcD;
   public static String IGznZXW;
   public static String Jyo;
   public static String PfOKkcYMdhrXe;
   public static String PmgCwCpwyXS;
   public static String SXWOqo;
   public static String TWLADbEz;
   public static String UQtlxdtS;
   public static String VSsqBwz;
   public static String XXw;
   public static String aVkg;
   public static String dcFX;
   public static String fXCm;
   public static String gNN;
   public static String gbJquqAmNh;
   public static String gjoGcxews;
   public static String iDDwIWdZ;
   public static String iaPMFXwBxFjJ;
   public static String irLEuKdnsxbnJo;
   public static String jIeZPZqTifqUbI;
   public static String knt;
   public static String kuiRDtSI;
   public static String lFYvis;
   public static String nPSS;
   public static String nRdUmPr;
   public static String pglJEZWOtMbVt;
   public static String qxlnc;
   public static String reAeNMZkDrzPzf;
   public static String tbcCtv;
   public static String udpjSuncBempxwf;
   public static String vSEOyjdLO;
   public static String yBatWvj;
   public static String yJs;
   public static String yXV;
   public static String ycYKyodezwGo;
   public static String ywBUiQRvliVebOF;
   public static String zfcxyRAvNJt;
}
