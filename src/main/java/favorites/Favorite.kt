package favorites

class Favorite {
}
