package nq

import datasource.LibraryApi
import discovery.DiscoveryCarousel
import dto.Banner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import util.SessionManager

/** The catalogue's carousels for the signed-in patron's library and patron type. */
class GetCarrouselCatalogUseCase(private val api: LibraryApi, private val session: SessionManager) {
    operator fun invoke(): Flow<List<DiscoveryCarousel>> =
        flow { emit(api.getCarrousel(session.clientLibrary().id, session.userInfo()?.patronType ?: "")) }
}

class LoadBannerUseCase(private val api: LibraryApi) {
    operator fun invoke(): Flow<Banner> = flow { emit(api.getBanner()) }
}

/** The footer's links as HTML; null when the server could not be reached. */
class GetLinkFooterUseCase(private val api: LibraryApi) {
    suspend operator fun invoke(): String? = runCatching {
        api.getFooter().joinToString(" · ") { "<a href=\"${it.link}\">${it.title}</a>" }
    }.getOrNull()
}
