/*
 * Shows the programs of one channel as rows with start time, title, a live progress bar and a
 * timeshift icon, and forwards taps on live or recorded programs to the hosting fragment.
 * ChannelAdapter fills it through setPrograms and then calls notifyDataSetChanged.
 * onCreateViewHolder stores the parent context that bindProgram needs for each colour lookup.
 * bindProgram sets each visual state in both branches of its checks, since rows are recycled
 * between programs.
 */
package app.channels;

import app.seasons.ChannelListener;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import life.com.by.tvplus.R;
import life.com.by.tvplus.Tv.model.Program;

public final class EpgAdapter extends RecyclerView.Adapter<EpgAdapter.EpgViewHolder> {
    private final Fragment fragment;
    /**
     * Replaced in place by setPrograms; getPrograms returns this same list.
     */
    private final List<Program> programs;

    /**
     * Null until the first onCreateViewHolder; bindProgram dereferences it through
     * Intrinsics.checkNotNull, which throws if a bind ever came first.
     */
    private Context context;

    /**
     * Resolved on each bind; null when the fragment does not implement ChannelListener, in which
     * case onProgramClicked does nothing.
     */
    private final ChannelListener getListener() {
        return this.fragment instanceof ChannelListener ? (ChannelListener)this.fragment : null;
    }

    public EpgAdapter(Fragment fragment) {
        super();
        this.programs = new ArrayList();
        Intrinsics.checkNotNullParameter(fragment, "fragment");

        this.fragment = fragment;
    }

    /**
     * Passes the program's channel id and its own id to the listener; position is used only in the
     * log line and is the value captured when the row was bound.
     */
    private static final void onProgramClicked(final ChannelListener listener, final Program epgItem, final int position, View view) {
        Intrinsics.checkNotNullParameter(epgItem, "$epgItem");
        if (listener != null) {
            listener.onProgramSelected(epgItem.getChannelId(), epgItem.getId());
            Log.i("EPGG"," id channel epgItem.channel id epg "+epgItem.getId()+" position "+position);
        }
    }

    public final List<Program> getPrograms() {
        return this.programs;
    }

    @Override
    public void onBindViewHolder(EpgAdapter.EpgViewHolder holder, int position) {
        bindProgram(holder, position);
    }

    @Override
    public EpgAdapter.EpgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        this.context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(2131558556, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new EpgAdapter.EpgViewHolder(v);
    }

    /**
     * Clears then copies under the list's lock; a null argument leaves no programs. The caller
     * triggers the refresh, as ChannelAdapter does with notifyDataSetChanged.
     */
    public final void setPrograms(List<Program> programs) {
        synchronized(this.programs) {
            this.programs.clear();
            if (programs != null) {
                this.programs.addAll(programs);
            }
        }
    }

   public void bindProgram(final EpgViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position comes from RecyclerView and must lie within programs.
        final Program epgItem = this.programs.get(position);
        final ChannelListener listener = this.getListener();
       // Both are reset on every bind because a recycled row may carry state from another program.
       holder.getProgramTypeView().setVisibility(View.VISIBLE);
       holder.getProgramDateText().setVisibility(View.INVISIBLE);
         // getStart() is in seconds, and multiplying by 1000 gives the milliseconds Date expects;
         // for example 3600 becomes 3,600,000 ms, shown as 01:00 when the default time zone is
         // UTC.
         String startTime = (new SimpleDateFormat("HH:mm",
                 Locale.getDefault())).format(new Date(epgItem.getStart() * 1000));
        holder.getStartTime().setText(startTime);
        holder.getName().setText(epgItem.getTitle());
        // Only recorded or live programs can be opened.
        if (!epgItem.isRecorded() && !epgItem.isLive()) {
            holder.getTimeshiftIcon().setVisibility(View.INVISIBLE);
            holder.getProgramTypeView().setEnabled(false);
        }else{
            holder.getTimeshiftIcon().setVisibility(View.VISIBLE);
            holder.getProgramTypeView().setEnabled(true);
            // The listener is attached only in this branch and captures the item and the listener
            // read at the start of this bind.
            holder.getProgramTypeView().setOnClickListener(view -> {
                onProgramClicked(listener, epgItem, position, view);
            });
        }

        if (epgItem.isLive()) {
            TextView startTimeView = holder.getStartTime();
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            // Live rows colour the start time and the title with the same resource, while other
            // rows use two different ones.
            startTimeView.setTextColor(ContextCompat.getColor(context, 2131099851));
            holder.getLiveProgress().setVisibility(View.VISIBLE);
            // A max of 100 makes getProgress() a percentage: a value of 40 fills 40 percent of the
            // bar.
            holder.getLiveProgress().setMax(100);
            holder.getLiveProgress().setProgress(epgItem.getProgress());
            TextView nameView = holder.getName();
            context = this.context;
            Intrinsics.checkNotNull(context);
            nameView.setTextColor(ContextCompat.getColor(context, 2131099851));
        } else {
            TextView startTimeView = holder.getStartTime();
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            startTimeView.setTextColor(ContextCompat.getColor(context, 2131099687));
            // GONE rather than INVISIBLE, so the bar takes no space in rows that are not live.
            holder.getLiveProgress().setVisibility(View.GONE);
            TextView nameView = holder.getName();
            context = this.context;
            Intrinsics.checkNotNull(context);
            nameView.setTextColor(ContextCompat.getColor(context, 2131099684));
        }

        // isActive picks the row background independently of the live and playable checks above.
        if (epgItem.isActive()) {
            View rootView = holder.getRoot();
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            rootView.setBackgroundColor(ContextCompat.getColor(context, 2131099850));
        } else {
            View rootView = holder.getRoot();
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            rootView.setBackgroundColor(ContextCompat.getColor(context, 2131100587));
            // Picasso loads the resource into the timeshift icon, resized to 20 by 20 pixels; the
            // icon's visibility was already set by the playable check.
            Picasso.get()
                    .load(2131231299)
                    .resize(20, 20)
                    .into(holder.getTimeshiftIcon());
        }

    }

    @Override
    public int getItemCount() {
        return this.programs.size();
    }


    /**
     * Caches the child views of one program row so bindProgram never has to look them up.
     */
    public final class EpgViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private TextView name;
        private TextView startTime;
        private ProgressBar liveProgress;
        private ImageView timeshiftIcon;
        private View programTypeView;
        private TextView programDateText;

        public final ProgressBar getLiveProgress() {
            return this.liveProgress;
        }

        public final TextView getName() {
            return this.name;
        }

        public final View getRoot() {
            return this.root;
        }

        public final TextView getStartTime() {
            return this.startTime;
        }

        public final TextView getProgramDateText() {
            return programDateText;
        }

        public final View getProgramTypeView() {
            return programTypeView;
        }

        public final ImageView getTimeshiftIcon() {
            return this.timeshiftIcon;
        }

        /**
         * Each lookup is checked for null, so a layout missing any of these ids fails here, when
         * the holder is created, rather than during binding.
         */
        public EpgViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            View findViewById = itemView.findViewById(R.id.tv_program_root);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_program_root)");
            this.root = findViewById;
            findViewById = itemView.findViewById(R.id.tv_program_start_time_text);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.…_program_start_time_text)");
            this.startTime = (TextView)findViewById;
            findViewById = itemView.findViewById(R.id.tv_program_name_text);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_program_name_text)");
            this.name = (TextView)findViewById;
            findViewById = itemView.findViewById(R.id.tv_program_live_progress);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.…tv_program_live_progress)");
            this.liveProgress = (ProgressBar)findViewById;
            findViewById = itemView.findViewById(R.id.tv_program_timeshift_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.…v_program_timeshift_icon)");
            this.timeshiftIcon = (ImageView)findViewById;

            findViewById = itemView.findViewById(R.id.program_type_program);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.program_type_program)");
            this.programTypeView = findViewById;

            findViewById = itemView.findViewById(R.id.program_type_date);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.program_type_date)");
            this.programDateText = (TextView)findViewById;

        }
    }
}
