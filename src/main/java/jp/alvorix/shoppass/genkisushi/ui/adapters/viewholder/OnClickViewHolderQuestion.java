/*
 * Base holder for the three question holders; it is its own click listener, and its onClick does
 * nothing, so clicks have no effect unless a subclass overrides it.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OnClickViewHolderQuestion extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected OnClickViewHolderQuestion() {
        super(null);
    }

    @Override
    public void onClick(View view) {
    }
}
