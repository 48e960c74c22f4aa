/*
 * Loads patrons' pictures one id after another and delivers them all in a single callback, each
 * paired with its id.
 */
package pictures;

import android.util.Pair;

import java.util.Collections;
import java.util.List;

import datasource.LibraryApi;

import org.koin.java.KoinJavaComponent;

import picture.UserPicture;

import recordservice.RecordService;

import rx.Observable;

/** Loads the patrons' pictures; a patron without one is left out. */
public class PictureService {

    private final LibraryApi api = KoinJavaComponent.get(LibraryApi.class);

    public void loadPictures(List<String> userIds, PictureCallback callback) {
        // concatMap keeps id order. A failed load becomes empty, so that patron is dropped, and a
        // failure of the whole chain yields an empty list.
        Observable.from(userIds)
                .concatMap(userId -> RecordService.<UserPicture>call((scope, c) -> api.getUserPicture(userId, c))
                        .map(picture -> Pair.create(userId, picture))
                        .onErrorResumeNext(Observable.empty()))
                .toList()
                .subscribe(callback::onLoaded, error -> callback.onLoaded(Collections.emptyList()));
    }
}
