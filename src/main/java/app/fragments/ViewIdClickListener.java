/*
 * Forwards clicks on StoreDetailFragment's views to its handleButtonClick, passing the id of the
 * clicked view.
 */
package app.fragments;

import android.view.View;

public final class ViewIdClickListener implements View.OnClickListener {
    /**
     * Set by the constructor and used only to choose a branch of the switch in onClick.
     */
    public final int viewId;
    public final StoreDetailFragment owner;

    public ViewIdClickListener(StoreDetailFragment storeDetailFragment, int viewId) {
        this.viewId = viewId;
        this.owner = storeDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        // Every case, including default, makes the same call, so viewId does not change the
        // result; the owner chooses the action from the clicked view's id alone.
        switch (viewId) {
            case 0: {
                StoreDetailFragment fragment = this.owner;
                fragment.handleButtonClick(view.getId());
                break;
            }
            case 1:
                {
                    StoreDetailFragment fragment = this.owner;
                    fragment.handleButtonClick(view.getId());
                    break;
                }
            case 2:
                {
                    StoreDetailFragment fragment = this.owner;
                    fragment.handleButtonClick(view.getId());
                    break;
                }
            case 3:
                {
                    StoreDetailFragment fragment = this.owner;
                    fragment.handleButtonClick(view.getId());
                    break;
                }
            default: {
                StoreDetailFragment fragment = this.owner;
                fragment.handleButtonClick(view.getId());
            }
        }
    }
}
