package velvitro.reader.gamification.model.network;

import retrofit2.Call;
import retrofit2.http.GET;
import velvitro.reader.gamification.model.network.response.PointsRulesResponse;

/** Retrofit service for points and badges. */
public interface GamificationService {

    /** How the patron earns points. */
    @GET("api/v1/gamification/points/rules")
    Call<PointsRulesResponse> getPointsRules();
}
