package velvitro.reader.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import es.velvitro.bnpdigital.R;

import org.koin.java.KoinJavaComponent;

/** Loads the app's images with Glide. */
public class GlideHelper {

    private static GlideHelper instance;

    private final Context context = KoinJavaComponent.get(Context.class);

    public static synchronized GlideHelper getInstance() {
        if (instance == null) {
            instance = new GlideHelper();
        }
        return instance;
    }

    /** Fetches an image ahead of time, so it shows at once when needed. */
    public void preload(String url) {
        Glide.with(context).load(url).preload();
    }

    /** Shows the image, with the cover placeholder while it loads or when it can't. */
    public void load(String url, ImageView view) {
        Glide.with(context).load(url).placeholder(R.drawable.placeholder_cover).error(R.drawable.placeholder_cover).into(view);
    }
}
