package utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import org.koin.java.KoinJavaComponent;

/** Image files in the app's own pictures folder, shared with other apps through the FileProvider. */
public final class FileUtils {

    private FileUtils() {
    }

    private static Context context() {
        return KoinJavaComponent.get(Context.class);
    }

    /** A new empty JPEG file; throws IllegalStateException when it cannot be made. */
    public static File createImageFile() {
        File directory = new File(context().getFilesDir(), Environment.DIRECTORY_PICTURES);
        try {
            if (!directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("Cannot create " + directory);
            }
            return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", directory);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A content:// URI for a file in the pictures folder. */
    public static Uri getUri(File file) {
        Context context = context();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
