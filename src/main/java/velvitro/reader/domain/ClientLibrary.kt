package velvitro.reader.domain

/**
 * A library the patron can sign in to. The visibility flags say which record counts the library
 * shows on a record's detail.
 */
data class ClientLibrary(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val sso: SSO? = null,
    val isTotalCopiesVisible: Boolean = false,
    val isAvailableCopiesVisible: Boolean = false,
    val isCheckoutsVisible: Boolean = false,
    val isVisitsVisible: Boolean = false,
)

/** Single sign-on of a library: its type (SAML2, OAUTH, CAS, SIR...) and its sign-in URL. */
data class SSO(val type: String? = null, val url: String = "")
