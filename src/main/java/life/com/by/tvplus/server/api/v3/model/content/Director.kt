/*
 * Team member record whose type defaults to "director" when no value is given.
 */
package life.com.by.tvplus.server.api.v3.model.content

data class Director(
    override val id: String,
    override val name: String,
    override val selected: Boolean,
    override val type: String = "director",
) : TeamMember()
