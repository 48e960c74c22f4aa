package favoritestore;

import java.util.LinkedHashMap;
import java.util.Map;

import favorites.Favorite;

/** Favourites known from the server's answers, by record id; the fallback when the server can't say. */
public class FavoritesStore {

    private final Map<String, Favorite> favorites = new LinkedHashMap<>();

    public synchronized void addFavorite(Favorite favorite) {
        favorites.put(favorite.getId(), favorite);
    }

    /** The favourite the patron removed: the store no longer holds it. */
    public synchronized void removeFavorite(Favorite favorite) {
        favorites.remove(favorite.getId());
    }

    public synchronized Favorite find(String recordId) {
        return favorites.get(recordId);
    }
}
