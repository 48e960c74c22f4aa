package reading

class Bookmark {
}
