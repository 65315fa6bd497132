/*
 * Shows TV programs in a RecyclerView, grouped under date headers. submitPrograms buckets the
 * programs by date string, sorts the buckets by that string, and flattens them into one list in
 * which each bucket is preceded by a synthetic item whose type is "date". getItemViewType turns
 * that marker into view type 1 (header) and everything else into 2 (program row), and
 * onCreateViewHolder and onBindViewHolder follow those types. Program rows show start time, title,
 * clickability, live progress and a highlight. The highlight lives in each item's active flag,
 * which clicks change in place through setActivePosition and binding reads back.
 */
package life.com.by.tvplus.Tv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import life.com.by.tvplus.App;
import life.com.by.tvplus.R;
import life.com.by.tvplus.server.api.v2.model.Tv.ProgramResponse;

public final class ProgramAdapter extends ListAdapter<ProgramResponse, RecyclerView.ViewHolder> {
    /**
     * Host fragment: it acts as the click listener when it implements ProgramClickListener, and
     * switches the pause icon when it is a ChannelEpgFragment.
     */
    private final Fragment fragment;

    /**
     * Holder for header rows; it keeps only the text view that shows the date.
     */
    public final class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;

        public DateViewHolder(View itemView) {
            super(itemView);
            this.dateView = itemView.findViewById(R.id.program_type_date);
        }

        public final TextView getDateView() {
            return this.dateView;
        }
    }

    /**
     * Receives the clicked program's id and its adapter position.
     */
    public interface ProgramClickListener {
        void onProgramSelected(int programId, int position);
    }

    public ProgramAdapter(Fragment fragment) {
        // ProgramDiffCallback tells submitList which rows are the same item and which changed
        // content.
        super(new ProgramDiffCallback());
        this.fragment = fragment;
    }

    /**
     * Null when the host does not implement the interface; clicks then only move the highlight.
     */
    private final ProgramClickListener getListener() {
        if (this.fragment instanceof ProgramClickListener) {
            return (ProgramClickListener) this.fragment;
        }
        return null;
    }

    /**
     * Integer percentage of the program's span already elapsed. Multiplying before dividing keeps
     * precision, e.g. start 1000, stop 2000 and now 1250 give 250 * 100 / 1000 = 25.
     */
    private final int calculateProgress(long start, long stop, long now) {
        return (int) (((now - start) * 100) / (stop - start));
    }

    /**
     * Gets all its inputs from the row's lambda. The listener is notified only when present, but
     * the highlight moves in either case.
     */
    private static final void onProgramClick(ProgramClickListener programClickListener, ProgramResponse currentProgram, int position, ProgramAdapter adapter, View view) {
        if (programClickListener != null) {
            programClickListener.onProgramSelected(currentProgram.getId(), position);
        }
        adapter.setActivePosition(position);
    }

    /**
     * Clears the flag on every item of the current list that carries it, sets it on the new one,
     * and redraws the changed rows. Items are changed in place in the current list.
     */
    private final void setActivePosition(int position) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).isActive()) {
                getItem(i).setActive(false);
                // An explicit notify is needed because the flag is changed on the existing item
                // objects, so no new list reaches the differ to reveal the change.
                notifyItemChanged(i);
            }
        }
        getItem(position).setActive(true);
        notifyItemChanged(position);
    }

    /**
     * Programs keep their input order inside a bucket, and buckets are sorted by date compared as
     * plain strings. E.g. input dates B, A, B become header A, the second program, header B, then
     * the first and third programs.
     */
    public final void submitPrograms(List<ProgramResponse> list) {
        Map groupedPrograms = new LinkedHashMap();
        for (ProgramResponse program : list) {
            String key = program.getDate();
            // LinkedHashMap accepts a null date as a key too; the comparator sorts such a bucket
            // first.
            Object group = groupedPrograms.get(key);
            if (group == null) {
                group = new ArrayList();
                groupedPrograms.put(key, group);
            }
            ((List) group).add(program);
        }
        List itemsForDisplay = new ArrayList();
        for (Map.Entry entry : (List<Map.Entry>) kotlin.collections.CollectionsKt.sortedWith(groupedPrograms.entrySet(), new DateKeyComparator())) {
            String date = (String) entry.getKey();
            // Header row that shows the date of the following programs
            itemsForDisplay.add(new ProgramResponse(0, null, 0, null, null, null, null, 0, null, 0, null, null, 0, 0, 0L, 0L, 0, "date", date, 0, false));
            for (ProgramResponse program : (List<ProgramResponse>) entry.getValue()) {
                itemsForDisplay.add(program);
            }
        }
        // The differ matches old and new items with ProgramDiffCallback and updates only the
        // changed rows.
        submitList(itemsForDisplay);
    }

    @Override
    public int getItemViewType(int position) {
        ProgramResponse currentProgram = getItem(position);
        // A null type or any type other than "date" makes a program row.
        if (currentProgram.getType() == null || !Objects.equals(currentProgram.getType(), "date")) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgramResponse currentProgram = getItem(position);
        ProgramClickListener listener = getListener();
        // Header rows show only the date string.
        if (holder.getItemViewType() == 1) {
            ((DateViewHolder) holder).getDateView().setText(currentProgram.getDate());
        } else if (holder.getItemViewType() == 2) {
            DateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Timestamps are in seconds, so they are multiplied by 1000 for Date, then shown as
            // hours and minutes in the device's default time zone.
            String startTime = sdf.format(new Date(currentProgram.getStartTimestamp() * 1000));
            ProgramViewHolder viewHolder = (ProgramViewHolder) holder;
            viewHolder.getStartTimeView().setText(startTime);
            viewHolder.getTitleView().setText(currentProgram.getTitle());
            // Only recorded or currently live programs are clickable. Other rows are disabled and
            // their icon is hidden but keeps its space.
            if (currentProgram.isRecorded() == 1 || currentProgram.isProgramLive()) {
                viewHolder.getTimeshiftIcon().setVisibility(View.VISIBLE);
                viewHolder.getRootView().setEnabled(true);
                // The position is read when the click happens, not when the row is bound, so it
                // stays correct after rows above are inserted or removed.
                viewHolder.getRootView().setOnClickListener(view -> onProgramClick(listener, currentProgram, viewHolder.getBindingAdapterPosition(), this, view));
            } else {
                viewHolder.getTimeshiftIcon().setVisibility(View.INVISIBLE);
                viewHolder.getRootView().setEnabled(false);
            }
            // For a live program, text turns white and the bar shows elapsed time, with now taken
            // in seconds to match the timestamps. Other rows drop the bar entirely.
            if (currentProgram.isLive() == 1) {
                viewHolder.getStartTimeView().setTextColor(ContextCompat.getColor(App.Companion.getContext(), R.color.white));
                viewHolder.getProgressBar().setVisibility(View.VISIBLE);
                viewHolder.getProgressBar().setMax(100);
                viewHolder.getProgressBar().setProgress(calculateProgress(currentProgram.getStartTimestamp(), currentProgram.getStopTimestamp(), System.currentTimeMillis() / 1000));
                viewHolder.getTitleView().setTextColor(ContextCompat.getColor(App.Companion.getContext(), R.color.white));
            } else {
                viewHolder.getStartTimeView().setTextColor(ContextCompat.getColor(App.Companion.getContext(), R.color.text_tertiary));
                viewHolder.getProgressBar().setVisibility(View.GONE);
                viewHolder.getTitleView().setTextColor(ContextCompat.getColor(App.Companion.getContext(), R.color.text_hint));
            }
            // Rows are recycled, so every inactive row resets its background and icon. The pause
            // icon is used only inside ChannelEpgFragment.
            if (currentProgram.isActive()) {
                viewHolder.getRootView().setBackgroundColor(ContextCompat.getColor(App.Companion.getContext(), R.color.app_base_color));
                if (this.fragment instanceof ChannelEpgFragment) {
                    viewHolder.getTimeshiftIcon().setImageDrawable(ContextCompat.getDrawable(App.Companion.getContext(), R.drawable.watch_pause_y));
                }
            } else {
                viewHolder.getRootView().setBackgroundColor(ContextCompat.getColor(App.Companion.getContext(), R.color.black_background));
                viewHolder.getTimeshiftIcon().setImageDrawable(ContextCompat.getDrawable(App.Companion.getContext(), R.drawable.watch_start_w));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gets the header layout; any other type gets the program layout.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_type_date, parent, false);
            return new DateViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_tv, parent, false);
        return new ProgramViewHolder(v);
    }

    /**
     * The Object overloads cast and delegate to the typed ones. Items count as the same when
     * ProgramResponse.equals holds, and their contents as unchanged when date and title both
     * match.
     */
    public static final class ProgramDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return areItemsTheSame((ProgramResponse) oldItem, (ProgramResponse) newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return areContentsTheSame((ProgramResponse) oldItem, (ProgramResponse) newItem);
        }

        public boolean areItemsTheSame(ProgramResponse oldItem, ProgramResponse newItem) {
            return Objects.equals(oldItem, newItem);
        }

        public boolean areContentsTheSame(ProgramResponse oldItem, ProgramResponse newItem) {
            return Objects.equals(oldItem.getDate(), newItem.getDate()) && Objects.equals(oldItem.getTitle(), newItem.getTitle());
        }
    }

    /**
     * Looks up the five child views once per inflated row, so binding reuses them.
     */
    public final class ProgramViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView startTimeView;
        private TextView titleView;
        private ProgressBar progressBar;
        private ImageView timeshiftIcon;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.tv_program_root);
            this.startTimeView = itemView.findViewById(R.id.tv_program_start_time_text);
            this.titleView = itemView.findViewById(R.id.tv_program_name_text);
            this.progressBar = itemView.findViewById(R.id.tv_program_live_progress);
            this.timeshiftIcon = itemView.findViewById(R.id.tv_program_timeshift_icon);
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final ProgressBar getProgressBar() {
            return this.progressBar;
        }

        public final View getRootView() {
            return this.rootView;
        }

        public final TextView getStartTimeView() {
            return this.startTimeView;
        }

        public final ImageView getTimeshiftIcon() {
            return this.timeshiftIcon;
        }
    }
}
