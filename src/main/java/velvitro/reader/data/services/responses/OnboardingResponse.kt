package velvitro.reader.data.services.responses

/** One onboarding page as the server sends it. */
class OnboardingResponse {
    var title: String? = null
    var description: String? = null
    var image: String? = null
}
