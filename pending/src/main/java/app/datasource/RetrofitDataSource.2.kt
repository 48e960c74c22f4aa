package app.datasource

import challenge.PersonalChallenges
import challengemapper.ChallengeMapper
import datasource.RemoteDataSource
import device.Device
import dto.Footer
import follow.FollowedAuthor
import gc.m_2
import loan.Loan
import mapper.DataMapper
import network.ServiceFactory
import velvitro.reader.domain.login.UserInfo
import reader.Bookmark
import reader.ExternalLink
import session.SessionStore
import statistics.StatisticsType
import statsmapper.StatisticsMapper
import userlist.UserList
import usermapper.UserMapper

/**
 * Every call builds its service from the session token at call time, so a token saved by
 * updateToken is used from the next request on.
 */
class RetrofitDataSource(
    private val serviceFactory: ServiceFactory,
    private val session: SessionStore
) : RemoteDataSource {

    override suspend fun unFollowAuthor(
        userId: String,
        authorList:List<String>
    ): List<FollowedAuthor> {
        val service = serviceFactory.followService(session.getToken())

        return service.postUnFollowAuthor(
            userId,authorList
        ).map{DataMapper.toFollowedAuthor(it)}
    }

  override  suspend  fun skipResponse( answerId: String) {
        serviceFactory.answerService(session.getToken())
            .postSkipResponse(answerId)
    }

    override suspend fun activateDevice(
        activationCode: String,
        device: Device
    ): Device {
        val service = serviceFactory.activationService(session.getToken())
        return DataMapper.toDevice(service.activateDevice(
            activationCode,DataMapper.toDeviceDto(device),
        ))
    }

    override suspend fun updateActivatedDevice(
        activationCode: String,
        device: Device
    ):Device {
        val service = serviceFactory.activationService(session.getToken())
        return DataMapper.toDevice(service.activateDevice(
            activationCode,DataMapper.toDeviceDto(device),
        ))
    }

    override suspend fun postUserList(
        userId: String,
        listName: String,
        description: String,
        isPrivate: Boolean
    ): UserList? {
        // New lists always start with cover index 0.
        val paramsList = hashMapOf(
            "listName" to listName,
            "listDescription" to description,
            "privateList" to isPrivate,
            "selectedCoverIdx" to 0
        )

        val service = serviceFactory.userListsService(session.getToken())

        return DataMapper.toUserList(
            service.postUserList(
                userId, params = paramsList
            )
        )
    }

    override suspend fun getScormStatistics(id: String) =
        serviceFactory.statisticsService(session.getToken()).run {
            StatisticsMapper.toStatistics(getStatisticsScorm(id), StatisticsType.SCORM)
        }

    override suspend fun postExternalLink(link: ExternalLink) =
        serviceFactory.retrofitService(session.getToken()).postExternalLink(DataMapper.toExternalLinkDto(link))

    override suspend fun addDailyChallenge(goal: Int, update: Boolean) =
        serviceFactory.challengesService(session.getToken()).run {
            val body = mapOf("goal" to goal)
            // The first goal is created with POST and later changes use PUT, with the same body in
            // both cases.
            val request = if (!update) postDailyChallenges(body) else putDailyChallenges(body)
            ChallengeMapper.toDailyChallenge(request)
        }

    override suspend fun checkoutLoanRss(
        loanId: String,
        startDate: String,
        endDate: String?,
        userId: String
    ): Loan {
        val paramsList = HashMap<String, String>()
        val loanQueue = session.getLoanQueue()

        // issueDate is sent only when endDate is non-null and non-empty, so a blank end date
        // leaves the issue date to the server.
        if (!endDate.isNullOrEmpty())
            paramsList["issueDate"] = endDate
        paramsList["patronId"] = (session.getPatronId())
        paramsList["from"] = userId
        // With a loan queue in the session, checkout goes to the queue-scoped endpoint with that
        // queue's id. Without one it falls back to the plain endpoint. Both get the same params.
        return loanQueue?.let {
            DataMapper.toLoan(
                serviceFactory.retrofitService(session.getToken())
                    .postCheckoutLoanRss(
                        loanQueue.getId(), loanId, startDate, paramsList
                    )
            )
        } ?: DataMapper.toLoan(
            serviceFactory.retrofitService(session.getToken()).postCheckoutLoanRss(
                loanId, startDate, paramsList
            )
        )
    }

    override suspend fun  getPersonalChallengesActive(): PersonalChallenges = serviceFactory.challengesService(session.getToken()).run {
        ChallengeMapper.toPersonalChallenges(getPersonalChallenges())
    }

    /**
     * The service is authenticated with the session token, and the token argument goes into the
     * request itself.
     */
    override suspend fun putDeleteAccount(token: String): UserInfo =
        serviceFactory
            .retrofitService(session.getToken())
            .run {
                val body = m_2()
                body.q("userAreaAccess", false)
                UserMapper.toUserInfo(putDeleteAccount(token, body))
            }

    override suspend fun updateToken() {
        // This is an OAuth2 client credentials grant, so it needs no user login, only the stored
        // client credentials.
        serviceFactory.retrofitService(session.getToken())
            .run { refreshToken(session.getClientCredentials(), "client_credentials") }
            .run {
                // Expiry arrives in seconds and is stored as an absolute time in milliseconds
                session.setToken(getAccessToken())
                // For example, an expiresIn of 3600 stores now plus 3,600,000 ms.
                session.setTokenExpiration(System.currentTimeMillis() + getExpiresIn() * 1000)
            }
    }

    override suspend fun getFooter2(): List<Footer> =
        serviceFactory.retrofitService(session.getToken()).getFooter()

    /**
     * This authenticates with the token argument, not the session token.
     */
    override suspend fun getBookmarks(
        token: String,
        ssoId: String,
        idOD: String
    ): List<Bookmark> =
        serviceFactory.mediaService(token).getBookmarkMedia(ssoId, idOD).map { DataMapper.toBookmark(it) }


}
