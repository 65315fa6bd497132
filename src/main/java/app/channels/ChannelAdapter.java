/*
 * Binds a list of TV channels to rows, each showing the channel's icon, title, favourite toggle
 * and a nested vertical list of its programs driven by a per-row EpgAdapter. setChannels fills the
 * shared list. onCreateViewHolder stores the parent context, which the holder's constructor then
 * reads for its layout manager. bindChannel redraws each recycled row from its Channel. The
 * favourite button calls the function given to the constructor, while a tap on the row reaches the
 * hosting fragment only when that fragment implements ChannelListener.
 */
package app.channels;

import app.prefs.CredentialsStore;
import app.prefs.EncryptedCredentialsStore;
import app.seasons.ChannelListener;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.squareup.picasso.Picasso;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import life.com.by.tvplus.R;
import life.com.by.tvplus.Tv.model.Program;
import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel;
import life.com.by.tvplus.server.api.v3.model.tvchannels.ProgramResponse;

public final class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
    private final Fragment fragment;
    /**
     * Only ever replaced in place by setChannels, so getChannels hands out this same list.
     */
    private final List<Channel> channels;
    private final Function1<Channel, Unit> onFavouriteClick;

    /**
     * Null until the first onCreateViewHolder; the holder constructor reads it through getContext,
     * so it must be set before a holder is built.
     */
    private Context context;
    private CredentialsStore credentialsStore;


    /**
     * Called on every bind, so row clicks are forwarded only while the fragment implements
     * ChannelListener; otherwise this returns null and clicks are dropped.
     */
    private final ChannelListener getListener() {
        return fragment instanceof ChannelListener ? (ChannelListener) fragment : null;
    }

    public final Context getContext() {
        return this.context;
    }

    public ChannelAdapter(Fragment fragment, Function1<Channel, Unit> onFavouriteClick) {
        super();
        this.channels = new ArrayList<>();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(onFavouriteClick, "onFavouriteClick");

        this.fragment = fragment;
        this.onFavouriteClick = onFavouriteClick;
    }

    public final List<Channel> getChannels() {
        return this.channels;
    }

    public final Channel getChannel(int position) {
        return this.channels.get(position);
    }


    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        bindChannel(holder, position);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Stored before the holder is created below, because ChannelViewHolder's constructor
        // builds its LinearLayoutManager from getContext(); reversing the order would hand it a
        // null context for the first row.
        this.context = parent.getContext();
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        this.credentialsStore = new EncryptedCredentialsStore(context);
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // the row's layout params are resolved against it.
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(2131558555, parent, false);
        return new ChannelViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }

   public void bindChannel(ChannelViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

       // position must be within channels, or get throws IndexOutOfBoundsException, so the list
       // must not shrink without the RecyclerView being told.
       Channel channel = channels.get(position);
        final ChannelListener listener = getListener();

        Picasso.get().load(channel.getIcon()).into(holder.getIcon());

        // Unavailable channels get a greyscale icon and a faded name.
        if (!channel.getAvailable()) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0.0F);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            holder.getIcon().setColorFilter(filter);
            holder.getName().setAlpha(0.3f);

        } else {
            // This branch resets the filter and alpha because holders are recycled; without it a
            // row for an available channel could keep the grey look of an earlier unavailable one.
            holder.getIcon().setColorFilter(null);
            holder.getName().setAlpha(1f);
        }

       holder.getName().setText(channel.getTitle());


       if (channel.getFavorite()) {
           Picasso.get().load(2131231073)
                   .into(holder.getFavButton());
       } else {
           Picasso.get().load(2131231074)
                   .into(holder.getFavButton());
       }
        // The lambda captures this bind's channel and holder, so a recycled holder gets a fresh
        // listener each time.
        holder.getFavButton().setOnClickListener(view -> handleFavouriteClick(this, channel, holder, view));
       EpgAdapter epgAdapter;
       Iterable<ProgramResponse> programs;
       // A row with programs hides the empty-EPG placeholder.
       if (!channel.getPrograms().isEmpty()) {
           holder.getNoEpgContainer().setVisibility(View.GONE);
           epgAdapter = holder.getEpgAdapter();
           programs = channel.getPrograms();
           // collectionSizeOrDefault gives the size when programs is a Collection and 10
           // otherwise, so a 24-item list gets capacity 24 and never grows.
           List<Program> programList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(programs, 10));

           for (ProgramResponse response : programs) {
               programList.add(response.mapToProgram(channel));
           }

           epgAdapter.setPrograms(programList);
           // Each row owns its EpgAdapter, so its list is fully refreshed after the programs are
           // replaced.
           holder.getEpgAdapter().notifyDataSetChanged();
       } else {
           // Visibility is set in both branches so a recycled row shows the placeholder only when
           // the current channel has no programs.
           holder.getNoEpgContainer().setVisibility(View.VISIBLE);
       }

       // listener was read at the start of this bind; when it is null the click does nothing.
       holder.getRoot().setOnClickListener(view -> notifyChannelClicked(listener, channel, view));
    }

    /**
     * Clears then copies under the list's own lock; a null argument leaves the list empty. No
     * notify call is made here.
     */
    public final void setChannels(List<Channel> channels) {
        synchronized (this.channels) {
            this.channels.clear();
            if (channels != null) {
                this.channels.addAll(channels);
            }
        }
    }

    public static final Fragment getFragment(ChannelAdapter adapter) {
        return adapter.fragment;
    }

    /**
     * Runs the callback first, then reads channel.getFavorite() and loads the icon that
     * bindChannel uses for the opposite state: a favourite channel gets the resource bindChannel
     * shows for non-favourites, and the reverse.
     */
    private static final void handleFavouriteClick(ChannelAdapter adapter, Channel channel, ChannelViewHolder holder, View view) {
        adapter.onFavouriteClick.invoke(channel);
        if (channel.getFavorite()) {
            Picasso.get().load(2131231074).into(holder.getFavButton());
        } else {
            Picasso.get().load(2131231073).into(holder.getFavButton());
        }

    }

    private static final void notifyChannelClicked(ChannelListener listener, Channel channel, View view) {
        if (listener != null) {
            listener.onChannelSelected(channel);
        }

    }

    /**
     * Looks up the child views once per inflated row and builds the nested program list, whose
     * adapter is reused across every bind of this holder.
     */
    public final class ChannelViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private ImageView icon;
        private TextView name;
        private RecyclerView epgList;
        private EpgAdapter epgAdapter;
        private ImageView favButton;

        public final View getRoot() {
            return this.root;
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final TextView getName() {
            return this.name;
        }

        public final EpgAdapter getEpgAdapter() {
            return this.epgAdapter;
        }

        public final ImageView getFavButton() {
            return this.favButton;
        }

        private View noEpgContainer;

        public final View getNoEpgContainer() {
            return this.noEpgContainer;
        }

        public ChannelViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            View findViewById = itemView.findViewById(R.id.channel_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.channel_icon)");
            this.icon = (ImageView)findViewById;
            findViewById = itemView.findViewById(R.id.channel_fav_btn);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.channel_fav_btn)");
            this.favButton = (ImageView)findViewById;
            findViewById = itemView.findViewById(R.id.channel_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.channel_name)");
            this.name = (TextView)findViewById;
            findViewById = itemView.findViewById(R.id.channel_epg_preview_list);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.\u2026channel_epg_preview_list)");
            this.epgList = (RecyclerView)findViewById;

            findViewById = itemView.findViewById(R.id.no_epg_error_container);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.no_epg_error_container)");
            this.noEpgContainer = findViewById;

            // The cast assumes the list has a SimpleItemAnimator, and checkNotNull throws if it
            // has none; turning off change animations stops item-change updates in the nested list
            // from cross-fading.
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator)this.epgList.getItemAnimator();
            Intrinsics.checkNotNull(itemAnimator);
            itemAnimator.setSupportsChangeAnimations(false);
            findViewById = itemView.findViewById(R.id.channel_root);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.channel_root)");
            this.root = findViewById;
            // The EpgAdapter gets the outer adapter's fragment, so program clicks reach the same
            // ChannelListener as row clicks.
            this.epgAdapter = new EpgAdapter(ChannelAdapter.getFragment(ChannelAdapter.this));
            // A vertical list, not reversed.
            this.epgList.setLayoutManager((new LinearLayoutManager(ChannelAdapter.this.getContext(), LinearLayoutManager.VERTICAL, false)));

            this.epgList.setAdapter(this.epgAdapter);
        }
    }
}
