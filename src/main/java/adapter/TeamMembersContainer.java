/*
 * Immutable value pairing a non-null title with a non-null list of team members. Equality, hashing
 * and the text form all use both fields.
 */
package adapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TeamMembersContainer {
    private final List teamMembers;
    private final String title;

    public TeamMembersContainer(String title, List teamMembers) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(teamMembers, "teamMembers");
        this.title = title;
        this.teamMembers = teamMembers;
    }

    public final List getTeamMembers() {
        return this.teamMembers;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TeamMembersContainer)) {
            return false;
        }
        TeamMembersContainer container = (TeamMembersContainer) other;
        // Equal only when both the titles and the member lists are equal by equals(). Identical
        // references short-circuit to true.
        if (!Intrinsics.areEqual(this.title, container.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.teamMembers, container.teamMembers)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 31 × title hash + list hash, which matches equals so equal containers hash alike. For
        // example, a title hash of 2 and a list hash of 5 give 67.
        return (this.title.hashCode() * 31) + this.teamMembers.hashCode();
    }

    @Override
    public String toString() {
        return "TeamMembersContainer(title=" + this.title + ", teamMembers=" + this.teamMembers + ")";
    }
}
