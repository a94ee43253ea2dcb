package app.fragments;

import android.view.View;

public final class ViewIdClickListener implements View.OnClickListener {
    public final int viewId;
    public final StoreDetailFragment2 owner;

    public ViewIdClickListener(StoreDetailFragment2 storeDetailFragment, int viewId) {
        this.viewId = viewId;
        this.owner = storeDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (viewId) {
            case 0: {
                StoreDetailFragment2 fragment = this.owner;
                fragment.onViewClick(view.getId());
                break;
            }
            case 1:
                {
                    StoreDetailFragment2 fragment = this.owner;
                    fragment.onViewClick(view.getId());
                    break;
                }
            case 2:
                {
                    StoreDetailFragment2 fragment = this.owner;
                    fragment.onViewClick(view.getId());
                    break;
                }
            case 3:
                {
                    StoreDetailFragment2 fragment = this.owner;
                    fragment.onViewClick(view.getId());
                    break;
                }
            default: {
                StoreDetailFragment2 fragment = this.owner;
                fragment.onViewClick(view.getId());
            }
        }
    }
}
