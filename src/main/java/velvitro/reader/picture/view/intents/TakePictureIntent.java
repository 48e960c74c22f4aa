/*
 * Builds a camera capture intent that writes the photo to a newly created image file; launch
 * starts it for a result with request code 1 from the activity passed in.
 */
package velvitro.reader.picture.view.intents;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import utils.FileUtils;

public class TakePictureIntent extends Intent {

    private final AppCompatActivity activity;

    public TakePictureIntent(AppCompatActivity activity) {
        super(MediaStore.ACTION_IMAGE_CAPTURE);
        this.activity = activity;
        // If creating the file or its Uri throws IllegalStateException, the intent is still built
        // but carries no output location.
        try {
            putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUri(FileUtils.createImageFile()));
        } catch (IllegalStateException e) {
        }
    }

    public void launch() {
        activity.startActivityForResult(this, 1);
    }
}
