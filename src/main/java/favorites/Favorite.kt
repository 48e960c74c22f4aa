/*
 * Holds a favourite record's id, title and type, either empty or copied from a server response.
 */
package favorites

import favoritesapi.FavoriteResponse

class Favorite() {
    var id: String = ""
    var title: String = ""
    var type: String = ""

    constructor(response: FavoriteResponse) : this() {
        id = response.id
        title = response.title
        type = response.type
    }
}
