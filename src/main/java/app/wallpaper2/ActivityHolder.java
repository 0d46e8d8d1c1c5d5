package app.wallpaper2;

import c.p.q;

import com.albelio.template.ui.MainActivity;

/**
 * Only stores the given activity; this class declares no methods.
 */
public final class ActivityHolder implements q {
    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;
}
