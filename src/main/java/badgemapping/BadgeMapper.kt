/*
 * Builds a Badge from a BadgeResponse's id, name and image URL, passed by position.
 */
package badgemapping

import stats.Badge
import velvitro.reader.data.services.responses.BadgeResponse

object BadgeMapper {
    fun mapBadge(response: BadgeResponse) = Badge(response.id, response.name, response.imageUrl)
}
