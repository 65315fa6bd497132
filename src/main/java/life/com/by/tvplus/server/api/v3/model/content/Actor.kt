/*
 * Models an actor as a team member whose type defaults to "actor".
 */
package life.com.by.tvplus.server.api.v3.model.content

data class Actor(
    override val id: String,
    override val name: String,
    override val selected: Boolean,
    override val type: String = "actor"
) : TeamMember()
