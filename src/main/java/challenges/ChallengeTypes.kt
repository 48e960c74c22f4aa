package challenges

/** What a library challenge counts; a type the app does not know counts checkouts. */
enum class ChallengeType {
    CHECKOUT_TITLES_CHALLENGE,
    READING_TIME_CHALLENGE,
    CHECKOUTS_CHALLENGE;

    companion object {
        fun from(name: String) = entries.firstOrNull { it.name == name } ?: CHECKOUTS_CHALLENGE
    }
}

/** The cards of the active challenges screen. */
enum class ChallengeCardType { ADMIN_GLOBAL, ADMIN_ASSIGNED, MONTH, DAILY }
