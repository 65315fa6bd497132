/*
 * Shows one team member's row and turns a tap on the row into a selection callback. The
 * constructor finds four child views and fails fast through Kotlin's null check if any of them is
 * missing. bind fills the text views with the member's name and installs a click listener that
 * captures that member. On a click the hosting activity is asked for a GenreListener; only when it
 * implements that interface is onTeamMemberSelected called, with the member's name, type and
 * numeric id.
 */
package app.team;

import adapter.InflatedViewHolder;

import app.seasons.GenreListener;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import life.com.by.tvplus.R;
import life.com.by.tvplus.server.api.v3.model.content.TeamMember;

/**
 * Single team member view holder
 */
public final class TeamMemberViewHolder extends InflatedViewHolder {
    private final Activity activity;

    private final TextView primaryNameView;
    private final TextView secondaryNameView;
    private final View actorView;
    private final View rootView;

    public TeamMemberViewHolder(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater, 2131558567, parent);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;

        View view = itemView.findViewById(R.id.team_member_name1);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.team_member_name1)");
        primaryNameView = (TextView)view;

        view = itemView.findViewById(R.id.team_member_name2);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.team_member_name2)");
        secondaryNameView = (TextView)view;

        view = itemView.findViewById(R.id.get_actor);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.get_actor)");
        actorView = view;

        view = itemView.findViewById(R.id.team_root);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.team_root)");
        rootView = view;
    }

    private static final void onRootClick(TeamMemberViewHolder this$0, TeamMember teamMember, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(teamMember, "$teamMember");

        GenreListener listener = this$0.getListener();
        if (listener != null) {
            // parseInt needs a decimal id: "42" gives 42, while "abc" or an empty string throws
            // NumberFormatException out of the click handler.
            listener.onTeamMemberSelected(teamMember.getName(), teamMember.getType(), Integer.parseInt(teamMember.getId()));
        }
    }

    /**
     * Returns null when the activity does not implement GenreListener, in which case clicks do
     * nothing.
     */
    private final GenreListener getListener() {
        Activity a = activity;
        return a instanceof GenreListener ? (GenreListener)a : null;
    }

    public final void bind(TeamMember teamMember) {
        Intrinsics.checkNotNullParameter(teamMember, "teamMember");
        primaryNameView.setText(teamMember.getName());
        secondaryNameView.setText(teamMember.getName());
        // The listener is replaced on every bind, so a recycled holder always reports the member
        // it was last bound to.
        rootView.setOnClickListener(view -> onRootClick(this, teamMember, view));
    }
}
