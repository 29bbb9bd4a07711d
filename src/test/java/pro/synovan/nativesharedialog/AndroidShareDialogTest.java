/*
 * Runs the share dialog under Robolectric against a real activity and checks the intents it
 * starts. setUp binds the dialog to a fresh activity, and startedShare unwraps the chooser that
 * activity launched into its inner send intent. Text shares must carry the text, image shares must
 * turn base64 into a file passed as a readable content URI, and bad base64 must start nothing.
 */
package pro.synovan.nativesharedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AndroidShareDialogTest {
    /**
     * The content sent as base64 and then compared byte for byte with the file the dialog writes.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13};

    private Activity activity;
    private AndroidShareDialog dialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = AndroidShareDialog.getInstance();
        // SetActivity runs before each test so the dialog starts its intents from this test's
        // activity, which the shadow then inspects.
        dialog.SetActivity(activity);
    }

    private Intent startedShare() {
        // Robolectric removes the intent it returns, so each call sees the next share; a share
        // started without a chooser fails the action check.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share;
    }

    @Test
    public void shareTextStartsChooserWithTheText() {
        dialog.ShareText("Join me in the sky");

        Intent share = startedShare();
        assertEquals("text/plain", share.getType());
        assertEquals("Join me in the sky", share.getStringExtra(Intent.EXTRA_TEXT));
        // The dialog must also write at least one log line under this tag.
        assertTrue(ShadowLog.getLogsForTag("SafeDK").size() > 0);
    }

    // FileProvider keeps its paths per authority for the whole process, so both image jobs run in one test.
    @Test
    public void imageSharesWriteTheFileAndGrantItsContentUri() throws Exception {
        dialog.ShareImage(Base64.encodeToString(PNG, Base64.DEFAULT));

        Intent share = startedShare();
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/*", share.getType());
        assertEquals("content", uri.getScheme());
        assertEquals("com.os.airforce.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().startsWith("/shared_images/image_"));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The URI's last segment is the file name, so the test rebuilds the path under the files
        // directory and reads back the written bytes.
        File written = new File(new File(activity.getFilesDir(), "shared_images"), uri.getLastPathSegment());
        byte[] read = new byte[PNG.length];
        try (FileInputStream in = new FileInputStream(written)) {
            assertEquals(PNG.length, in.read(read));
        }
        assertTrue(Arrays.equals(PNG, read));

        dialog.ShareTextWithImage("Score 900", Base64.encodeToString(PNG, Base64.DEFAULT));

        share = startedShare();
        assertEquals("Score 900", share.getStringExtra(Intent.EXTRA_TEXT));
        uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.os.airforce.fileprovider", uri.getAuthority());
    }

    @Test
    public void malformedImageCancelsTheShare() {
        dialog.ShareImage("@@not base64@@");
        dialog.ShareTextWithImage("Score 900", "@@not base64@@");

        // Neither malformed call may start any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
