package onboarding

/** One onboarding page: a title, a text and an image URL. */
data class Onboarding(val title: String = "", val description: String = "", val image: String = "")
