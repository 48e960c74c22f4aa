/*
 * Launches the app under Robolectric and fires a TakePictureIntent from the launched activity. It
 * then inspects the activity Robolectric records as started for result. That must be an image
 * capture with request code 1, whose output is a content URI from the app's file provider. The
 * URI's last segment must name a file that already exists under files/Pictures. Koin's global
 * context is stopped after the test so none carries into the next one.
 */
package velvitro.reader.picture.view.intents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import host.StartApp;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TakePictureIntentTest {

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void asksTheCameraToWriteANewImageFile() {
        AppCompatActivity activity = (AppCompatActivity) StartApp.launch();
        new TakePictureIntent(activity).launch();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(1, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("es.velvitro.bnpdigital.fileprovider", output.getAuthority());
        File file = new File(new File(activity.getFilesDir(), "Pictures"), output.getLastPathSegment());
        assertTrue(file.isFile());
    }
}
