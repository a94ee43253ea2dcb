package app.fragments;

import java.util.ArrayList;

/**
 * Named section of stores. visible starts false, so getGroupCount skips the group until it is set.
 */
public final class StoreGroup {
    public String name = "";
    public boolean visible = false;
    public final ArrayList stores = new ArrayList<>();

    public StoreGroup(String name) {
        this.name = name;
    }
}
