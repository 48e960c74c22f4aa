package authors

class Author {
}
