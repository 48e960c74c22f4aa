/*
 * Handles the answer to an add-favorite request. A returned favorite is saved in the local
 * FavoritesStore, and the record view is then told the request succeeded. On failure the view is
 * shown the error tagged FAVORITE.
 */
package subscribers;

import org.koin.java.KoinJavaComponent;

import favorites.Favorite;
import favoritestore.FavoritesStore;

import favoritesapi.FavoriteResponse;

import record.RecordView;
import recordservice.RequestType;

public class AddFavoriteSubscriber extends rx.Subscriber<FavoriteResponse> {
    private final RecordView view;
    private final FavoritesStore favoritesStore;

    public AddFavoriteSubscriber(RecordView view) {
        this.view = view;
        // Resolved once at construction, so Koin must already have a FavoritesStore registered
        // when the subscriber is created.
        this.favoritesStore = KoinJavaComponent.<FavoritesStore>inject(FavoritesStore.class).getValue();
    }

    @Override
    public void onError(Throwable e) {
        view.showError(e.getLocalizedMessage(), RequestType.FAVORITE);
    }

    @Override
    public void onNext(FavoriteResponse response) {
        // A null response still counts as success; only the local save is skipped.
        if (response != null) {
            favoritesStore.addFavorite(new Favorite(response));
        }
        view.onRequestSuccess(RequestType.FAVORITE);
    }

    @Override
    public void onCompleted() {
        // an answer is complete with its one value
    }
}
