/*
 * Mutable author holder whose id and name may be null, and are null by default.
 */
package authors

class AuthorResponse {
    var id: String? = null
    var name: String? = null
}
