// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any registry here). This stand-in does
// no screen adaptation: every activity keeps the system density, so the settings have nothing to change.
package me.jessyan.autosize;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private boolean excludeFontScale;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** true: text would not follow the system font scale once adapted (no adaptation here). */
    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }
}
