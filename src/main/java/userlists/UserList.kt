/*
 * A patron's user list: id, name, description, privacy and its records.
 */
package userlists

import discovery.DiscoveryRecord

class UserList {
    var id: Int = 0
    var name: String = ""
    var description: String = ""
    var isPrivate: Boolean = false
    var records: List<DiscoveryRecord> = emptyList()
}
