/*
 * Shows two tabs, VOD and TV, in a ViewPager2, with the tab strip kept in step with the pager by a
 * TabLayoutMediator. The tabs list is the shared source: populateTabs fills it with title and
 * ContentType pairs, the adapter gets only the content types, and configureTab reads the titles
 * back by position. The profile view model is resolved lazily through Koin on first use, and each
 * resume marks the subscriptions section as selected. The order onCreateView, then populateTabs,
 * then mediator attach matters, since the adapter must exist before attaching.
 */
package app.purchase;

import app.binding.TabPagerBinding;
import app.purchase.SubscriptionsFragment.Companion.ContentType;
import app.ui.packages.ProfileTabsAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import life.com.by.tvplus.screens.profile.ProfileViewModel;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProfileTabsFragment extends Fragment {
    /**
     * Set in onCreateView and null before that, which is why every use checks it.
     */
    private TabPagerBinding binding;
    private final Lazy viewModelLazy;
    /**
     * Index i holds the title and content type for pager page i, so titles and pages stay aligned.
     */
    private final List tabs;

    private final TabPagerBinding getBinding() {
        return this.binding;
    }

    private final ProfileViewModel getViewModel() {
        return (ProfileViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Mediator callback: gives tab i the title stored as the first element of tabs[i], so tabs
     * must already be filled when the mediator attaches.
     */
    private static final void configureTab(ProfileTabsFragment profileTabsFragment, TabLayout.Tab tab, int i) {
        Intrinsics.checkNotNullParameter(profileTabsFragment, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        tab.setText((CharSequence) ((Pair) profileTabsFragment.tabs.get(i)).getFirst());
    }

    /**
     * Fills the tab pairs, then gives the pager an adapter built from their content types in the
     * same order.
     */
    private final void populateTabs() {
        List list = this.tabs;
        // Clearing first stops a second view creation from doubling the tabs to four.
        list.clear();
        list.add(TuplesKt.to(getString(2131952355), ContentType.VOD));
        list.add(TuplesKt.to(getString(2131952356), ContentType.TV));
        TabPagerBinding tabPagerBinding = this.binding;
        ViewPager2 viewPager2 = tabPagerBinding != null ? tabPagerBinding.viewPager : null;
        // With no view the tabs are still filled, but no adapter is set.
        if (viewPager2 == null) {
            return;
        }
        List list2 = this.tabs;
        // Uses the list size as the capacity, or 10 when the argument is not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
        Iterator it = list2.iterator();
        while (it.hasNext()) {
            arrayList.add((ContentType) ((Pair) it.next()).getSecond());
        }
        // The adapter gets content types only; the titles stay in tabs for configureTab.
        viewPager2.setAdapter(new ProfileTabsAdapter(this, arrayList));
    }

    public ProfileTabsFragment() {
        // The view model is scoped to the hosting activity.
        final Function0 ownerProducer = new Function0<FragmentActivity>() {
            @Override
            public final FragmentActivity invoke() {
                FragmentActivity activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                return activity;
            }
        };
        // NONE mode does no locking, so first access must come from one thread; here that is the
        // main thread, through onResume.
        this.viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ViewModel>() {
            @Override
            public final ViewModel invoke() {
                Fragment fragment = ProfileTabsFragment.this;
                Qualifier qualifier = null;
                Function0 extrasProducer = null;
                Function0 parameters = null;
                // Invoking the producer calls requireActivity, so resolution fails if the fragment
                // is not attached.
                ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
                CreationExtras creationExtras;
                // With no extras producer supplied, the fragment's default creation extras are
                // used.
                if (extrasProducer == null || (creationExtras = (CreationExtras) extrasProducer.invoke()) == null) {
                    creationExtras = fragment.getDefaultViewModelCreationExtras();
                    Intrinsics.checkNotNullExpressionValue(creationExtras, "this.defaultViewModelCreationExtras");
                }
                Scope scope = AndroidKoinScopeExtKt.getKoinScope(fragment);
                KClass viewModelClass = Reflection.getOrCreateKotlinClass(ProfileViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
                // Koin resolves the ProfileViewModel definition from the fragment's scope with no
                // qualifier or parameters and stores it in the activity's ViewModelStore.
                return GetViewModelKt.resolveViewModel(viewModelClass, viewModelStore, null, creationExtras, qualifier, scope, parameters);
            }
        });
        this.tabs = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        this.binding = TabPagerBinding.inflate(inflater, container, false);
        TabPagerBinding tabPagerBinding = getBinding();
        if (tabPagerBinding != null) {
            return tabPagerBinding.getRoot();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, and the first call is what triggers the lazy view model
        // resolution.
        getViewModel().selectSection(ProfileViewModel.ProfileUiState.ProfileSection.SUBSCRIPTIONS);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TabLayout tabLayout;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Must run before the mediator attaches, because TabLayoutMediator.attach throws when the
        // pager has no adapter.
        populateTabs();
        TabPagerBinding binding = getBinding();
        if (binding != null && (tabLayout = binding.tabLayout) != null) {
            TabPagerBinding binding2 = this.getBinding();
            ViewPager2 viewPager2 = binding2 != null ? binding2.viewPager : null;
            if (viewPager2 != null) {
                // attach creates one tab per adapter item, two here, and calls configureTab for
                // each position.
                new TabLayoutMediator(tabLayout, viewPager2, (tab, i) -> configureTab(this, tab, i)).attach();
            }
        }
    }
}
