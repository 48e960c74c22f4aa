package account

/** The signed-in patron as the account screen shows them. */
data class AccountSnapshot(
    val userId: String,
    val userName: String,
    val patronType: String,
    val accessInfo: AccessInfo,
)

/** The last connection (epoch ms) and whether it is shown. */
data class AccessInfo(val lastConnection: Long, val isVisible: Boolean)

/** One entry of the account menu; a 0 title means no text. */
data class MenuItem(val id: Int, val title: Int, val icon: Int, val style: MenuItemStyle)

enum class MenuItemStyle { Regular, Highlighted }
