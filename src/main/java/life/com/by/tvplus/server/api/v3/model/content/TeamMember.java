package life.com.by.tvplus.server.api.v3.model.content;

/**
 * Abstract shape for a named, selectable entry with an id and a type.
 */
public abstract class TeamMember {
    public abstract String getId();

    public abstract String getName();

    public abstract boolean getSelected();

    public abstract String getType();
}
