package datasource

/**
 * Remote API contract in which every member suspends. Ids are mostly Strings, but listId,
 * suggestionId, invitationId and productId are Int. libraryId is an Int in getConfig and
 * getConfigDetail but a String in login, register, resetPassword and getLastReading. Callers must
 * convert between the two forms.
 */
interface LibraryApi {
}
