/*
 * Holds the parental-control settings screen as three flows. The state flow starts at
 * InitialSettings and is replaced by a ParentalSettings value built from PlaybackSettings each
 * time load() runs. The events flow keeps no history, and the status flow starts at InitialStatus.
 * No method of this class emits an event or writes a new status. The settings-changed flag is not
 * held here; it is read and written straight through PlaybackSettings.
 */
package app.settings.parentalcontrol;

import androidx.lifecycle.ViewModel;

import state.InitialSettings;
import state.ParentalSettings;
import state.SettingsState;
import model.InitialStatus;

import app.prefs.PlaybackSettings;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class SettingsViewModel extends ViewModel {
    /**
     * Source for both the parental-control switch read by load() and the settings-changed flag.
     */
    private final PlaybackSettings playbackSettings;
    /**
     * Only these private MutableStateFlow holders are written to; the getters hand out the read-only
     * StateFlow and SharedFlow views instead.
     */
    private final MutableStateFlow<SettingsState> mutableState;
    private final StateFlow<SettingsState> state;
    private final MutableSharedFlow<Object> events;
    private final SharedFlow<Object> eventFlow;
    private final MutableStateFlow<Object> mutableStatus;
    private final StateFlow<Object> status;

    public SettingsViewModel(PlaybackSettings playbackSettings) {
        super();
        this.playbackSettings = playbackSettings;
        MutableStateFlow<SettingsState> initialState = StateFlowKt.MutableStateFlow(InitialSettings.INSTANCE);
        this.mutableState = initialState;
        this.state = FlowKt.asStateFlow(initialState);
        // Replay 0 and extra buffer 0 with SUSPEND mean an emit waits until every current
        // collector has taken the value. A collector that subscribes later never sees earlier
        // events.
        MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = events;
        this.eventFlow = FlowKt.asSharedFlow(events);
        // Typed as Object, so any value can be published as status.
        MutableStateFlow<Object> initialStatus = StateFlowKt.MutableStateFlow(InitialStatus.INSTANCE);
        this.mutableStatus = initialStatus;
        this.status = FlowKt.asStateFlow(initialStatus);
    }

    public final SharedFlow<Object> getEvents() {
        return this.eventFlow;
    }

    public final StateFlow<Object> getStatus() {
        return this.status;
    }

    public final StateFlow<SettingsState> getState() {
        return this.state;
    }

    /**
     * Reads the parental settings kept on this device; until then the state stays InitialSettings.
     */
    public final void load() {
        // Every call reads the switch again and replaces the whole state object, so calling load()
        // again picks up a changed setting.
        this.mutableState.setValue(new ParentalSettings(this.playbackSettings.isParentalControlOn()));
    }

    public final boolean isParentalSettingsChanged() {
        // Nothing is cached here; each call asks PlaybackSettings, so every holder of the same
        // PlaybackSettings sees the same flag.
        return this.playbackSettings.isParentalSettTouch();
    }

    public final void setParentalSettingsChanged(boolean value) {
        this.playbackSettings.setParentalSettTouch(value);
    }
}
