package pro.synovan.nativesharedialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;

public class AndroidShareDialog {
     /**
      * SetActivity must run first; with no activity ShareText throws a NullPointerException, while
      * image sharing quietly returns because file creation catches it.
      */
     private Activity activity;
     private static AndroidShareDialog instance = null;

     public void SetActivity(Activity _activity)
     {
          activity = _activity;
     }

     private File CreateFileFromBase64Image(String imageString)
     {
          // Whole seconds, e.g. 1700000000123 ms gives image_1700000000.png, so two images saved
          // in one second share a file and the later overwrites it.
          String ts = Long.toString(System.currentTimeMillis() / 1000);

          File resultFile = null;
          try
          {
               File directory = new File(activity.getFilesDir(), "shared_images");
               if (!directory.exists())
               {
                    directory.mkdirs();
               }
               // Malformed Base64 throws IllegalArgumentException, caught below, so the caller
               // gets null.
               byte[] imageBytes = Base64.decode(imageString, Base64.DEFAULT);
               File imageFile = new File(directory, "/image_" + ts + ".png");
               try (FileOutputStream fos = new FileOutputStream(imageFile))
               {
                    fos.write(imageBytes);
                    fos.flush();
               }
               resultFile = imageFile;
          }
          catch (Exception e)
          {
               // Decoding or writing failed; null is returned
          }
          return resultFile;
     }

     public static AndroidShareDialog getInstance()
     {
          if (instance == null)
          {
               instance = new AndroidShareDialog();
          }
          return instance;
     }

     // Logs the call, then starts the activity unless the intent is null
     public static void safeStartActivity(Activity activity, Intent intent)
     {
          Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
          if (intent == null)
          {
               return;
          }
          activity.startActivity(intent);
     }

     public void ShareImage(String imageString)
     {
          Intent intent = new Intent(Intent.ACTION_SEND);
          File file = CreateFileFromBase64Image(imageString);
          if (file == null)
          {
               return;
          }
          // The authority must match a FileProvider the app declares with paths covering
          // shared_images, else this throws uncaught.
          Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
          intent.putExtra(Intent.EXTRA_STREAM, uri);
          // Lets the receiving app read the content URI.
          intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.setType("image/*");
          safeStartActivity(activity, Intent.createChooser(intent, "Share via..."));
     }

     public void ShareText(String text)
     {
          Intent intent = new Intent(Intent.ACTION_SEND);
          intent.putExtra(Intent.EXTRA_TEXT, text);
          intent.setType("text/plain");
          safeStartActivity(activity, Intent.createChooser(intent, "Share via..."));
     }

     public void ShareTextWithImage(String text, String imageData)
     {
          Intent intent = new Intent(Intent.ACTION_SEND);
          intent.putExtra(Intent.EXTRA_TEXT, text);
          // A bad image cancels the share, so the text is not sent either.
          File file = CreateFileFromBase64Image(imageData);
          if (file == null)
          {
               return;
          }
          Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
          intent.putExtra(Intent.EXTRA_STREAM, uri);
          intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.setType("image/*");
          safeStartActivity(activity, Intent.createChooser(intent, "Share via..."));
     }

}
