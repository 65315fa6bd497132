/*
 * Shows a favourites screen: a tab strip over a ViewPager with three pages, movies and series
 * built by FavoritesVodFragment and channels by TvChannelsFragment. It keeps the last page the
 * user picked in the "filin_settings" preferences under "active_fav_page", and restores it when
 * the tabs are built. It also keeps a ChannelsViewModel scoped to this fragment and asks it to
 * load channels once when the view is created. After that, the load repeats every 60 seconds while
 * the fragment is resumed. onViewCreated must set the preferences and pager fields before it calls
 * setupTabs, because setupTabs reads both.
 */
package app.seasons;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.viewmodel.ChannelsViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import life.com.by.tvplus.R;
import life.com.by.tvplus.Tv.TvChannelsFragment;

public final class FavoritesFragment extends Fragment {
    private SharedPreferences preferences;
    private ViewPager favPager;
    private TabLayout tabLayout;

    /**
     * Pause between channel reloads in milliseconds: 60_000 ms is one minute.
     */
    private final int restartDelayMs = 60_000;
    /**
     * Holds the ChannelsViewModel, which is created on the first getValue and then reused for the
     * life of the fragment.
     */
    private final Lazy viewModelLazy;
    private final Handler handler;
    /**
     * Self-reposting reload task; onResume starts it and onPause stops it.
     */
    private final Runnable refreshRunnable;

    /**
     * Pager adapter backed by two parallel lists, so page i shows fragments[i] under titles[i].
     */
    public final class TabsAdapter extends FragmentPagerAdapter {
        private final List fragments;
        private final List titles;

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence)titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment)fragments.get(position);
        }

        public TabsAdapter(FragmentManager manager) {
            super(manager);
            Intrinsics.checkNotNull(manager);
            fragments = new ArrayList();
            titles = new ArrayList();
        }

        /**
         * Adds to both lists together, so they keep the same length and getCount matches the
         * number of titles.
         */
        public final void addTab(Fragment fragment, String title) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.checkNotNullParameter(title, "title");
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }

    public FavoritesFragment() {
        super();
        handler = new Handler();
        // The owner producer returns this fragment, so the ViewModel lives in this fragment's own
        // store and not in the activity's.
        Function0<Fragment> ownerProducer = new Function0<Fragment>() {
            @Override
            public final Fragment invoke() {
                return FavoritesFragment.this;
            }
        };
        // Resolves the owner once, without locking, the first time any of the producers below asks
        // for it.
        final Lazy<ViewModelStoreOwner> ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ViewModelStoreOwner>() {
            @Override
            public final ViewModelStoreOwner invoke() {
                return (ViewModelStoreOwner)ownerProducer.invoke();
            }
        });
        // createViewModelLazy calls these three producers only when the ViewModel is first read:
        // the store, the creation extras and the factory.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ChannelsViewModel.class), new Function0<ViewModelStore>() {
            @Override
            public final ViewModelStore invoke() {
                return ownerLazy.getValue().getViewModelStore();
            }
        }, new Function0<CreationExtras>() {
            @Override
            public final CreationExtras invoke() {
                Function0<CreationExtras> extrasProducer = null;
                CreationExtras extras;
                if (extrasProducer != null) {
                    extras = (CreationExtras) extrasProducer.invoke();
                    if (extras != null) {
                        return extras;
                    }
                }
                // Uses the owner's default creation extras, or CreationExtras.Empty when the owner
                // does not supply defaults.
                ViewModelStoreOwner owner = ownerLazy.getValue();
                HasDefaultViewModelProviderFactory hasDefault;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    hasDefault = (HasDefaultViewModelProviderFactory) owner;
                } else {
                    hasDefault = null;
                }
                if (hasDefault != null) {
                    extras = hasDefault.getDefaultViewModelCreationExtras();
                } else {
                    extras = CreationExtras.Empty.INSTANCE;
                }
                return extras;
            }
        }, new Function0<ViewModelProvider.Factory>() {
            @Override
            public final ViewModelProvider.Factory invoke() {
                // The owner is this fragment, and Fragment implements
                // HasDefaultViewModelProviderFactory, so its default factory is the one normally
                // returned; the last lines only cover a null factory.
                ViewModelStoreOwner owner = ownerLazy.getValue();
                HasDefaultViewModelProviderFactory hasDefault;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    hasDefault = (HasDefaultViewModelProviderFactory) owner;
                } else {
                    hasDefault = null;
                }
                ViewModelProvider.Factory factory;
                if (hasDefault != null) {
                    factory = hasDefault.getDefaultViewModelProviderFactory();
                    if (factory != null) {
                        return factory;
                    }
                }
                factory = FavoritesFragment.this.getDefaultViewModelProviderFactory();
                return factory;
            }
        });
        // Each run loads channels and then schedules itself again after restartDelayMs, which
        // gives a loop at one-minute intervals until removeCallbacks cancels the pending post.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                getViewModelFor(FavoritesFragment.this).loadChannels();
                getHandler(FavoritesFragment.this).postDelayed(this,
                        getRestartDelay(FavoritesFragment.this));
            }
        };
    }

    private final ChannelsViewModel getViewModel() {
        return (ChannelsViewModel) viewModelLazy.getValue();
    }

    /**
     * Builds the three pages in a fixed order: 0 movies, 1 series, 2 channels. The saved
     * "active_fav_page" index refers to these positions, so changing the order changes which page
     * gets restored.
     */
    private final void setupTabs() {
        FavoritesFragment.TabsAdapter adapter = new FavoritesFragment.TabsAdapter(this.getChildFragmentManager());
        FavoritesVodFragment.Companion companion = FavoritesVodFragment.Companion;
        Fragment filmsFragment = companion.newInstance("films");
        String moviesTitle = this.getString(R.string.fav_tab_movies);
        Intrinsics.checkNotNullExpressionValue(moviesTitle, "getString(R.string.fav_tab_movies)");
        adapter.addTab(filmsFragment, moviesTitle);

        Fragment seriesFragment = companion.newInstance("serials");
        String seriesTitle = this.getString(R.string.fav_tab_series);
        Intrinsics.checkNotNullExpressionValue(seriesTitle, "getString(R.string.fav_tab_series)");
        adapter.addTab(seriesFragment, seriesTitle);

        Fragment channelsFragment = TvChannelsFragment.Factory.newInstance(-1);
        String channelsTitle = this.getString(R.string.fav_tab_channels);
        Intrinsics.checkNotNullExpressionValue(channelsTitle, "getString(R.string.fav_tab_channels)");

        adapter.addTab(channelsFragment, channelsTitle);


        ViewPager pager = this.favPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favPager");
            pager = null;
        }
        pager.setAdapter(adapter);

        pager = this.favPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favPager");
            pager = null;
        }
        // With the limit equal to the page count (3), the pager keeps every page alive, so swiping
        // does not destroy and rebuild the lists.
        int offscreenPageLimit = adapter.getCount();
        pager.setOffscreenPageLimit(offscreenPageLimit);

        SharedPreferences sp = this.preferences;
        if (sp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filinPrefs");
            sp = null;
        }
        // Page 0 is what the pager shows by default, so it only needs to be moved when the saved
        // index is something else.
        int activePage = sp.getInt("active_fav_page", 0);
        if (activePage != 0) {
            pager = this.favPager;
            if (pager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("favPager");
                pager = null;
            }
            pager.setCurrentItem(activePage);
        }
    }

    @Override
    public @NonNull View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending reload so nothing reloads while the fragment is not resumed.
        this.handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes any queued run before posting, so resuming twice cannot start two reload loops;
        // the first run happens at once.
        this.handler.removeCallbacks(refreshRunnable);
        this.handler.post(refreshRunnable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.getViewModel().loadChannels();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = this.requireActivity().getSharedPreferences("filin_settings", 0);
        Intrinsics.checkNotNullExpressionValue(sp, "requireActivity().getSha\u2026GS, Context.MODE_PRIVATE)");
        this.preferences = sp;
        View findViewById = view.findViewById(R.id.fav_tabs);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.fav_tabs)");
        this.tabLayout = (TabLayout)findViewById;
        View findViewById2 = view.findViewById(R.id.fav_pager);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.fav_pager)");
        ViewPager pager = (ViewPager)findViewById2;
        this.favPager = pager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favPager");
            pager = null;
        }
        // This listener is registered before setupTabs, so when setCurrentItem restores a saved
        // page, onPageSelected fires and writes the same index back.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Goes through the static accessor because this code runs inside the anonymous
                // listener.
                SharedPreferences prefs = getPreferences(FavoritesFragment.this);
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("filinPrefs");
                    prefs = null;
                }
                // apply() writes in the background, so a page change does not wait on disk.
                prefs.edit().putInt("active_fav_page", position).apply();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        this.setupTabs();

        TabLayout tabs = this.tabLayout;
        ViewPager viewPager = null;
        if (tabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favTabs");
            tabs = null;
        }
        if ((viewPager = this.favPager) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favPager");
            viewPager = null;
        }
        // Runs after setupTabs has set the adapter, so the tabs take their labels from
        // TabsAdapter.getPageTitle.
        tabs.setupWithViewPager(viewPager);

    }

    /**
     * Static accessors let the anonymous runnable and page listener reach this fragment's private
     * state.
     */
    public static final Handler getHandler(FavoritesFragment fragment) {
        return fragment.handler;
    }

    public static final int getRestartDelay(FavoritesFragment fragment) {
        return fragment.restartDelayMs;
    }

    public static final ChannelsViewModel getViewModelFor(FavoritesFragment fragment){
        return fragment.getViewModel();
    }

    /**
     * Returns null until onViewCreated has set the preferences.
     */
    public static final SharedPreferences getPreferences(FavoritesFragment fragment) {
        return fragment.preferences;
    }
}
