/*
 * Creates Retrofit service proxies on demand, each on a new Retrofit from the shared
 * RetrofitClient. The source argument only chooses the base URL, while the token is read from the
 * session at creation time. A proxy kept by a caller therefore keeps the server and token it was
 * built with, even after the session changes.
 */
package network

import util.SessionManager
import velvitro.reader.data.services.ActivationService
import velvitro.reader.data.services.AnnotationsService
import velvitro.reader.data.services.AnswerService
import velvitro.reader.data.services.BookClubService
import velvitro.reader.data.services.CareerPlanService
import velvitro.reader.data.services.ChallengesService
import velvitro.reader.data.services.EventsService
import velvitro.reader.data.services.FindAwayService
import velvitro.reader.data.services.FollowService
import velvitro.reader.data.services.HistoryService
import velvitro.reader.data.services.HoldService
import velvitro.reader.data.services.LastMediaService
import velvitro.reader.data.services.MediaService
import velvitro.reader.data.services.NotificationsService
import velvitro.reader.data.services.NubePlayerService
import velvitro.reader.data.services.OnboardingService
import velvitro.reader.data.services.PartnerLibraryService
import velvitro.reader.data.services.RetrofitService
import velvitro.reader.data.services.StatisticsService
import velvitro.reader.data.services.UserGroupsService
import velvitro.reader.data.services.UserListsService
import velvitro.reader.data.services.UserService

/**
 * Builds the Retrofit services. The callers pass a source: a URL picks that server; anything else
 * (the token, a user or library id) keeps the session's server. Every request carries the
 * session's token.
 */
class ServiceFactory(private val session: SessionManager) {

    fun <T> service(source: String?, type: Class<T>): T =
        RetrofitClient.getInstance().getRetrofit(
            if (source?.startsWith("http") == true) source else session.baseUrl(),
            session.getToken()
        ).create(type)

    /**
     * Builds a new Retrofit and proxy on each call, like every accessor below, so repeated calls
     * do not share an instance.
     */
    fun retrofitService(source: String?): RetrofitService = service(source, RetrofitService::class.java)

    /** The app's own server setting, not the signed-in library's. */
    fun defaultRetrofitService(): RetrofitService = service(session.serverUrl(), RetrofitService::class.java)

    /**
     * These accessors differ only in the interface they create. The source rule of service applies
     * unchanged to each one that takes a source.
     */
    fun mediaService(source: String?): MediaService = service(source, MediaService::class.java)
    fun statisticsService(source: String?): StatisticsService = service(source, StatisticsService::class.java)
    fun challengesService(source: String?): ChallengesService = service(source, ChallengesService::class.java)
    fun holdService(source: String?): HoldService = service(source, HoldService::class.java)
    fun userListsService(source: String?): UserListsService = service(source, UserListsService::class.java)
    fun followService(source: String?): FollowService = service(source, FollowService::class.java)
    fun historyService(source: String?): HistoryService = service(source, HistoryService::class.java)
    fun notificationsService(source: String?): NotificationsService = service(source, NotificationsService::class.java)
    fun bookClubService(source: String?): BookClubService = service(source, BookClubService::class.java)
    fun userService(source: String?): UserService = service(source, UserService::class.java)
    fun activationService(source: String?): ActivationService = service(source, ActivationService::class.java)
    fun answerService(source: String?): AnswerService = service(source, AnswerService::class.java)
    /**
     * Like partnerLibraryService and findAwayService, this passes null, so it always uses the
     * session's base URL.
     */
    fun annotationsService(): AnnotationsService = service(null, AnnotationsService::class.java)
    fun careerPlanService(source: String?): CareerPlanService = service(source, CareerPlanService::class.java)
    fun nubePlayerService(source: String?): NubePlayerService = service(source, NubePlayerService::class.java)
    fun partnerLibraryService(): PartnerLibraryService = service(null, PartnerLibraryService::class.java)
    fun onboardingService(source: String?): OnboardingService = service(source, OnboardingService::class.java)
    fun eventsService(source: String?): EventsService = service(source, EventsService::class.java)
    fun findAwayService(): FindAwayService = service(null, FindAwayService::class.java)
    fun lastMediaService(source: String?): LastMediaService = service(source, LastMediaService::class.java)
    fun userGroupsService(source: String?): UserGroupsService = service(source, UserGroupsService::class.java)
}
