/*
 * Plain holder of three public text fields, each starting as an empty string.
 */
package app.settings;

import java.util.ArrayList;

public class Preferences {
    public String primaryText = "";
    public String secondaryText = "";
    public String tertiaryText = "";

    static {
        new ArrayList<>();
        new ArrayList<>();
    }
}
