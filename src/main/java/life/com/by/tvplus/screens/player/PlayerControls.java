/*
 * Applies player UI changes to a Media3 PlayerView: resize mode, playlist and next/previous button
 * visibility, toast messages, and track-selection dialogs for audio, subtitles and video quality.
 * The scale mode is kept in a PlayerScaleStore as an int. applyScaleMode writes it when a pinch
 * ends, and refreshScaleMode reads it back to restore the view. The static label helpers receive
 * the context captured by each dialog's name-provider lambda.
 */
package life.com.by.tvplus.screens.player;

import app.prefs.PlayerScaleStore;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

import life.com.by.tvplus.R;

public final class PlayerControls {
    
    private final PlayerView playerView;
    /**
     * Persists the chosen scale mode as the ordinal of the store's own ScaleMode enum.
     */
    private final PlayerScaleStore playerManager;

    /**
     * Both arguments are checked for null and nothing else is set up, so the public methods can be
     * called in any order.
     */
    public PlayerControls(PlayerView playerView, PlayerScaleStore playerManager) {
        Intrinsics.checkNotNullParameter(playerView, "playerView");
        Intrinsics.checkNotNullParameter(playerManager, "playerManager");
        this.playerView = playerView;
        this.playerManager = playerManager;
    }

    private final void setPlaylistButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        playerView.findViewById(R.id.playlist).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private final void setNavButtonsVisible(boolean visible) {
        // Next and previous are always shown or hidden together.
        playerView.setShowNextButton(visible);
        playerView.setShowPreviousButton(visible);
    }

    private static final String audioLabel(Context context, Format format) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(format, "it");
        String label = format.label;
        // Tracks without a label fall back to a generic audio name string.
        if (label == null) {
            label = context.getString(R.string.player_audio_name_stub);
            Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.player_audio_name_stub)");
        }
        return label;
    }

    private static final String subtitleLabel(Context context, Format format) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(format, "it");
        String label = format.label;
        // Unlabelled text tracks are shown with the subtitles title string.
        if (label == null) {
            label = context.getString(R.string.player_pref_subtitles);
            Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.player_pref_subtitles)");
        }
        return label;
    }

    private static final String qualityLabel(Context context, Format format) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(format, "it");
        // Ignores the label and formats the pixel height, e.g. 720, into the quality template.
        return context.getString(R.string.player_video_quality_name_template, Integer.valueOf(format.height));
    }

    public final void applyScaleMode(ZoomGestureListener.Companion.ScaleMode scaleMode) {
        Intrinsics.checkNotNullParameter(scaleMode, "mode");
        // Maps by the ordinal of ZoomGestureListener's ScaleMode, where 0 is ZOOM and 1 is FIT.
        // The stored value is the ordinal of the store's own enum, so the two enums are linked
        // only through these branches.
        int i = scaleMode.ordinal();
        if (i == 0) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            playerView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            playerManager.setScaleMode(PlayerScaleStore.Companion.ScaleMode.ZOOM.ordinal());
        } else if (i == 1) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            playerManager.setScaleMode(PlayerScaleStore.Companion.ScaleMode.FIT.ordinal());
        }
    }

    public final void onContentTypeChanged(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Only "film" and "serial" change the buttons; any other type leaves the previous
        // visibility.
        if (Intrinsics.areEqual(type, "film")) {
            setPlaylistButtonVisible(false);
            setNavButtonsVisible(false);
        } else if (Intrinsics.areEqual(type, "serial")) {
            setPlaylistButtonVisible(true);
            setNavButtonsVisible(true);
        }
    }

    public final void refreshScaleMode() {
        int scaleMode = playerManager.getScaleMode();
        // A stored value that matches neither ordinal falls back to FIT, the same as an explicit
        // FIT.
        if (scaleMode == PlayerScaleStore.Companion.ScaleMode.FIT.ordinal()) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        } else if (scaleMode == PlayerScaleStore.Companion.ScaleMode.ZOOM.ordinal()) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }

    public final void showMessage(String message) {
        // Shown with the player view's context for the long duration.
        Toast.makeText(playerView.getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * The three dialogs differ only in title, track type argument, label provider and the flag
     * passed to setShowDisableOption.
     */
    public final void showAudioDialog(Context context, ExoPlayer exoPlayer) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(exoPlayer, "player");
        // The dialog is built against the passed player, so the selection made in it applies to
        // that player.
        TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(context, context.getString(R.string.player_pref_audio_track), exoPlayer, C.TRACK_TYPE_AUDIO);
        builder.setTrackNameProvider(format -> audioLabel(context, format));
        builder.setShowDisableOption(false);
        // All three dialogs share the same theme overlay.
        builder.setTheme(R.style.ThemeOverlay_AppTheme_TrackSelection);
        builder.build().show();
    }

    public final void showSubtitleDialog(Context context, ExoPlayer exoPlayer) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(exoPlayer, "player");
        TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(context, context.getString(R.string.player_pref_subtitles), exoPlayer, C.TRACK_TYPE_TEXT);
        builder.setTrackNameProvider(format -> subtitleLabel(context, format));
        // Subtitles are the only one of the three dialogs that offers a disable choice, so the
        // user can turn text tracks off.
        builder.setShowDisableOption(true);
        builder.setTheme(R.style.ThemeOverlay_AppTheme_TrackSelection);
        builder.build().show();
    }

    public final void showQualityDialog(Context context, ExoPlayer exoPlayer) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(exoPlayer, "player");
        TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(context, context.getString(R.string.player_pref_video_track), exoPlayer, C.TRACK_TYPE_VIDEO);
        builder.setTrackNameProvider(format -> qualityLabel(context, format));
        builder.setShowDisableOption(false);
        builder.setTheme(R.style.ThemeOverlay_AppTheme_TrackSelection);
        builder.build().show();
    }

}
