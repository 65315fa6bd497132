/*
 * Fills in a header view that shows either a guest block or a signed-in user block. bind stores
 * the root view, and every other method looks its views up through that root. setMode toggles the
 * two containers, and setOnLoginClick wires the login button to a Kotlin callback. setUser writes
 * initials, a formatted name and a traffic line from a User, and skips any view it cannot find.
 */
package life.com.by.tvplus.screens.main;

import util.NameFormatter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import life.com.by.tvplus.R;

import model.User;

/**
 * Every method does nothing until bind has been given a view.
 */
public final class UserHeader {
    /**
     * Singleton holder whose only member in use is the AuthMode enum.
     */
    public static final Companion companion = new Companion(null);
    private View rootView;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public enum AuthMode {
            GUEST,
            AUTH
        }
    }

    /**
     * Target of the login button's listener; the clicked view is ignored.
     */
    private static final void invokeCallback(Function0 callback, View view) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        callback.invoke();
    }

    public final void bind(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.rootView = view;
    }

    public final void setMode(Companion.AuthMode authMode) {
        Intrinsics.checkNotNullParameter(authMode, "mode");
        View view = this.rootView;
        if (view != null) {
            // Ordinal 0 (GUEST) shows the guest block and sets the initials to "G". Ordinal 1
            // (AUTH) shows the user block and leaves the initials to setUser.
            int ordinal = authMode.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    view.findViewById(R.id.guest_container).setVisibility(View.GONE);
                    view.findViewById(R.id.user_container).setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            view.findViewById(R.id.guest_container).setVisibility(View.VISIBLE);
            view.findViewById(R.id.user_container).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.user_initials)).setText("G");
        }
    }

    public final void setOnLoginClick(Function0 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        View view = this.rootView;
        // Null when bind has not run or the layout has no login_button; in either case no listener
        // is set.
        Button button = view != null ? view.findViewById(R.id.login_button) : null;
        if (button != null) {
            button.setOnClickListener(clicked -> invokeCallback(callback, clicked));
        }
    }

    public final void setUser(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        View view = this.rootView;
        String formattedName = null;
        TextView initialsView = view != null ? view.findViewById(R.id.user_initials) : null;
        if (initialsView != null) {
            String name = user.getName();
            // A null name clears the initials text instead of calling the formatter.
            initialsView.setText(name != null ? NameFormatter.Companion.initials(name) : null);
        }
        TextView nameView = view != null ? view.findViewById(R.id.user_name) : null;
        if (nameView != null) {
            String name = user.getName();
            if (name != null) {
                formattedName = NameFormatter.Companion.formatName(name);
            }
            nameView.setText(formattedName);
        }
        TextView trafficView = view != null ? view.findViewById(R.id.user_traffic) : null;
        if (trafficView != null) {
            Long amount = user.getAmount();
            // An amount of -1 yields an empty line. Otherwise, e.g. for 500, the text is "500 "
            // followed by the at_max_speed string.
            trafficView.setText(((amount != null && amount.longValue() == -1) ? "" : user.getAmount() + " " + trafficView.getContext().getString(R.string.at_max_speed)));
        }
    }

}
