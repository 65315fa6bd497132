/*
 * Shows a centered dialog offering to continue to the next episode, running one callback for the
 * positive button and the other for the negative one. A flag stops a second dialog from stacking
 * on top when show is called again while one is open, and every way the dialog closes clears that
 * flag.
 */
package app.media;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import life.com.by.tvplus.R;

public final class NextEpisodeDialog {

    private final Function0 leavePlayerCallback;

    private final Function0 nextEpisodeCallback;

    /**
     * True from a show until a button press or dismissal; while it is set, show does nothing.
     */
    private boolean dialogShowing;

    public NextEpisodeDialog(Function0 nextEpisodeCallback, Function0 leavePlayerCallback) {
        Intrinsics.checkNotNullParameter(nextEpisodeCallback, "nextEpisodeCallback");
        Intrinsics.checkNotNullParameter(leavePlayerCallback, "leavePlayerCallback");
        this.nextEpisodeCallback = nextEpisodeCallback;
        this.leavePlayerCallback = leavePlayerCallback;
    }

    public final void show(Context viewContext) {
        Intrinsics.checkNotNullParameter(viewContext, "viewContext");
        if (!dialogShowing) {
            new MaterialAlertDialogBuilder(viewContext, R.style.ThemeOverlay_AppTheme_MaterialAlertDialog_Centered)
                    .setTitle(R.string.next_episode_title).setMessage(R.string.next_episode_message)
                    .setPositiveButton(R.string.next,
                            (dialog, which) -> {
                                // The callback runs before the flag is cleared, so a show call
                                // made from inside the callback is still ignored.
                                nextEpisodeCallback.invoke();
                                dialogShowing = false;
                            }).setNegativeButton(R.string.no,
                            (dialog, which) -> {
                                leavePlayerCallback.invoke();
                                dialogShowing = false;
                            }).setOnDismissListener(dialog -> dialogShowing = false)
                    .setCancelable(true).show();
            // Set after show returns, which is safe because the listeners only fire later. Since
            // the dialog is cancelable, back press or an outside tap closes it through the dismiss
            // listener alone, running neither callback.
            dialogShowing = true;
        }
    }
}
