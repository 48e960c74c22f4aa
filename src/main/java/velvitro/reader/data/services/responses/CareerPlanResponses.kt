/*
 * Career plan data holders, each field defaulting to empty text or zero.
 */
package velvitro.reader.data.services.responses

data class CareerPlanResponse(val id: String = "", val name: String = "")

data class CareerPlanItemResponse(val id: String = "", val name: String = "")

data class SkillDetailResponse(val id: String = "", val name: String = "", val description: String = "")

data class ProgressResponse(val id: String = "", val progress: Float = 0f)
