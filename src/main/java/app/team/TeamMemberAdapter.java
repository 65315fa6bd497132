/*
 * Feeds a RecyclerView with one row per TeamMember. setMembers replaces the adapter's own list and
 * triggers a full refresh. onCreateViewHolder builds a TeamMemberViewHolder that receives the
 * activity given to the constructor, and onBindViewHolder binds the member at the row's position
 * to it.
 */
package app.team;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import life.com.by.tvplus.server.api.v3.model.content.TeamMember;

/**
 * Adapter for the team member rows
 */
public final class TeamMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Owned by the adapter; setMembers copies elements into it, so later changes to the caller's
     * list do not appear until setMembers is called again.
     */
    private final List<TeamMember> members;

    public TeamMemberAdapter(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        members = new ArrayList<>();
    }

    public final void setMembers(List<TeamMember> members) {
        synchronized (this.members) {
            this.members.clear();
            // A null argument leaves the list empty, giving zero rows.
            if (members != null) {
                this.members.addAll(members);
            }
        }
        // Redraws every row, without per-item change animations.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.members.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type means every holder comes from onCreateViewHolder as a
        // TeamMemberViewHolder, which is what keeps the cast in onBindViewHolder valid.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position must be below getItemCount, which RecyclerView guarantees against the current
        // list size.
        TeamMember member = this.members.get(position);
        ((TeamMemberViewHolder)holder).bind(member);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new TeamMemberViewHolder(inflater, parent, activity);
    }
}
