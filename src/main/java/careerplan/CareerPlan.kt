package careerplan

/** The patron's current career plan. */
data class CareerPlan(val id: String = "", val name: String = "")

/** A career plan the patron took before. */
data class CareerPlanItem(val id: String = "", val name: String = "")

data class SkillDetail(val id: String = "", val name: String = "", val description: String = "")
