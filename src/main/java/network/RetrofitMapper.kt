package network

import profile.UserProfile
import records.StoredToken
import velvitro.reader.domain.login.RefreshToken
import velvitro.reader.domain.login.UserInfo
import authors.Author
import careerplan.CareerPlan
import careerplan.CareerPlanItem
import favorites.Favorite
import favorites.Favorites
import favoritesapi.FavoriteResponse
import reading.Loan
import velvitro.reader.data.services.responses.AuthorResponse
import velvitro.reader.data.services.responses.CareerPlanItemResponse
import velvitro.reader.data.services.responses.CareerPlanResponse
import velvitro.reader.data.services.responses.LastMediaResponse

/** Maps what the server sent, as kept in the session, to domain objects. */
object RetrofitMapper {
    fun toRefreshToken(token: StoredToken) =
        RefreshToken(token.accessToken, token.tokenType, token.expiresIn, token.refreshToken)

    fun toUserProfile(userInfo: UserInfo) = UserProfile(userInfo.userId, userInfo.userName, userInfo.patronType)

    fun toCareerPlanHistory(items: List<CareerPlanItemResponse>) = items.map { CareerPlanItem(it.id, it.name) }

    fun toCareerPlan(response: CareerPlanResponse) = CareerPlan(response.id, response.name)

    fun toFavorites(items: List<FavoriteResponse>) =
        Favorites(items.map { Favorite().apply { id = it.id; title = it.title; type = it.type } })

    fun toAuthor(response: AuthorResponse) = Author().apply { id = response.id; name = response.name }

    fun toLastReadingLoan(response: LastMediaResponse) =
        Loan().apply { id = response.id; title = response.title; progress = response.progress }

    fun toLastListeningLoan(response: LastMediaResponse) = toLastReadingLoan(response)
}
