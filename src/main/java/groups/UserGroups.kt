package groups

/** The groups the patron belongs to. */
data class UserGroups(val groups: List<UserGroup>)

data class UserGroup(val id: String, val name: String)
