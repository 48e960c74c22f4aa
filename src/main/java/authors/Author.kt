/*
 * Mutable author holder whose id and name start empty and are never null.
 */
package authors

class Author {
    var id: String = ""
    var name: String = ""
}
