package app.settings.parentalcontrol;

import androidx.lifecycle.ViewModel;

import model.InitialSettings;
import model.InitialStatus;

import app.prefs.PlaybackSettings;

import s6.G_2;
import s6.I_2;
import s6.f_2;
import s6.s_2;
import s6.t_2;
import s6.x_2;
import s6.z_2;

public final class SettingsViewModel extends ViewModel {
    public static final Companion Companion = new Companion();
    private final PlaybackSettings generalPreference;
    /**
     * Only these private t_2 holders are written to; the getters hand out the f_2-wrapped G_2 and
     * x_2 objects instead.
     */
    private final t_2 mutableState;
    private final G_2 state;
    private final s_2 events;
    private final x_2 eventFlow;
    private final t_2 mutableStatus;
    private final G_2 status;

    public SettingsViewModel(PlaybackSettings generalPreference) {
        super();
        this.generalPreference = generalPreference;
        // State and status start at InitialSettings and InitialStatus, so readers see a value
        // before anything else is set.
        t_2 initialState = I_2.a(InitialSettings.INSTANCE);
        this.mutableState = initialState;
        this.state = f_2.b(initialState);
        s_2 events = z_2.b(0, 0, null, 7, null);
        this.events = events;
        this.eventFlow = f_2.a(events);
        t_2 initialStatus = I_2.a(InitialStatus.INSTANCE);
        this.mutableStatus = initialStatus;
        this.status = f_2.b(initialStatus);
    }

    public final x_2 getEvents() {
        return this.eventFlow;
    }

    public final G_2 getStatus() {
        return this.status;
    }

    public final G_2 getState() {
        return this.state;
    }

    /**
     * The flag is kept in PlaybackSettings, not in state, so each call reads or writes it there.
     */
    public final boolean isEnabled() {
        return this.generalPreference.isParentalSettTouch();
    }

    public final void setEnabled(boolean value) {
        this.generalPreference.setParentalSettTouch(value);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
