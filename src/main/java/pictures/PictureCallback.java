package pictures;

import android.util.Pair;

import java.util.List;

import picture.UserPicture;

/** The pictures loaded, each with its patron's id. */
public interface PictureCallback {

    void onLoaded(List<Pair<String, UserPicture>> pictures);
}
