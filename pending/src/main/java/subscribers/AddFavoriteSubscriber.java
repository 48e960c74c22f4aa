package subscribers;

import app.ui.Injector;

import favorites.Favorite;
import favorites.FavoritesRepository;

import favoritesapi.FavoriteResponse;

import record.RecordView;
import record.RequestType;

public class AddFavoriteSubscriber extends rx.j_2<FavoriteResponse> {
    private final RecordView view;
    private final FavoritesRepository favoriteManager;

    public AddFavoriteSubscriber(RecordView view) {
        this.view = view;
        // The repository is resolved once, at construction.
        this.favoriteManager = Injector.inject(FavoritesRepository.class).getValue();
    }

    @Override
    public void b(Throwable e) {
        view.showError(e.getLocalizedMessage(), RequestType.FAVORITE);
    }

    @Override
    public void c(FavoriteResponse response) {
        if (response != null) {
            favoriteManager.addFavorite(new Favorite(response));
        }
        view.onRequestSuccess(RequestType.FAVORITE);
    }
}
