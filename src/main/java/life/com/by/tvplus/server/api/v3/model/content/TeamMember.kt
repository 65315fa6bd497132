/*
 * Declares id, name, type and a selected flag, which subclasses supply.
 */
package life.com.by.tvplus.server.api.v3.model.content

abstract class TeamMember {
    abstract val id: String

    abstract val name: String

    abstract val selected: Boolean

    abstract val type: String
}
