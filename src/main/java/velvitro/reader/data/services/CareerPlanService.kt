/*
 * Declares Retrofit suspend calls that read past career plans, the current plan and one skill's
 * detail. Because they return typed bodies, an error status throws HttpException instead of
 * returning a value.
 */
package velvitro.reader.data.services

import retrofit2.http.GET
import retrofit2.http.Path
import velvitro.reader.data.services.responses.CareerPlanItemResponse
import velvitro.reader.data.services.responses.CareerPlanResponse
import velvitro.reader.data.services.responses.SkillDetailResponse

interface CareerPlanService {
    @GET("api/v1/career-plans/history")
    suspend fun getCareerPlanHistory(): List<CareerPlanItemResponse>

    @GET("api/v1/career-plans/current")
    suspend fun getCurrentCareerPlan(): CareerPlanResponse

    @GET("api/v1/skills/{skillId}")
    suspend fun getSkillDetail(@Path("skillId") skillId: String): SkillDetailResponse
}
