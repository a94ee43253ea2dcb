/*
 * Consumes every group click by returning true, so tapping a group header neither expands nor
 * collapses that group.
 */
package app.fragments;

import android.view.View;
import android.widget.ExpandableListView;

public final class StoreGroupClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        StoreGroup group = (StoreGroup) expandableListView.getExpandableListAdapter().getGroup(groupPosition);
        return true;
    }
}
