package responses

import affiliation.AffiliatedLibrary

/** A record's preview or content: the link where it opens, or the library that holds it. */
class Preview(val content: String = "", val affiliatedLibrary: AffiliatedLibrary? = null)
