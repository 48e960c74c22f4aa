/*
 * Handles the answer to a favorite-removal request. The first favorite in the returned list is
 * removed from the local FavoritesStore, and the record view is then told of success. On failure
 * the view is shown the error tagged FAVORITE.
 */
package subscribers;

import java.util.List;

import org.koin.java.KoinJavaComponent;

import favorites.Favorite;
import favoritestore.FavoritesStore;

import favoritesapi.FavoriteResponse;

import record.RecordView;
import recordservice.RequestType;

public class FavoritesSubscriber extends rx.Subscriber<List<FavoriteResponse>> {
    private final RecordView view;
    private final FavoritesStore favoritesStore;

    public FavoritesSubscriber(RecordView view) {
        this.view = view;
        this.favoritesStore = KoinJavaComponent.<FavoritesStore>inject(FavoritesStore.class).getValue();
    }

    @Override
    public void onError(Throwable e) {
        view.showError(e.getLocalizedMessage(), RequestType.FAVORITE);
    }

    @Override
    public void onNext(List<FavoriteResponse> response) {
        // Only element 0 is used, so the list must be non-null and non-empty for the view to hear
        // of success.
        favoritesStore.removeFavorite(new Favorite(response.get(0)));
        view.onRequestSuccess(RequestType.FAVORITE);
    }

    @Override
    public void onCompleted() {
        // an answer is complete with its one value
    }
}
