package app.fragments;

import android.view.View;

import app.pager.PageChangeListener;
import app.presenters.PagePresenter;
import me.relex.circleindicator.CircleIndicator;

public final class IndexedListener implements PageChangeListener {

    public final int kind;
    public final Object target;

    public IndexedListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageSelected(int position) {
        if (kind == 0) {
            StoreListFragment fragment = (StoreListFragment) this.target;
            fragment.binding.pageLabel.setText(" ");
            fragment.currentItem = position;
            fragment.binding.storePager.setCurrentItem(position);
            fragment.pageIndicator.select(position);
            fragment.tabAdapter.setSelectedPosition(position);
            // The coupon pager follows the store pager, so both show the same position.
            fragment.binding.couponPager.setCurrentItem(fragment.currentItem);
            PagePresenter presenter = (PagePresenter) fragment.presenter;
            fragment.getContext();
            presenter.notifyPageChanged(fragment.currentItem);
            fragment.refreshPageState();
        } else {
            if (kind == 1) {
                ((MainShopFragment) this.target).currentPage = position;
                return;
            }
            if (kind != 2) {
                CircleIndicator indicator = (CircleIndicator) this.target;
                // The indicator changes only when it has pages and the position differs from the
                // last one it recorded.
                if (indicator.r.getAdapter() != null && indicator.r.getAdapter().b() > 0 && indicator.q != position) {
                    // Running animations are ended before they are cancelled, so views are left in
                    // their final state before being retargeted.
                    if (indicator.i.isRunning()) {
                        indicator.i.end();
                        indicator.i.cancel();
                    }

                    if (indicator.f.isRunning()) {
                        indicator.f.end();
                        indicator.f.cancel();
                    }

                    int lastPosition = indicator.q;
                    // A negative last position means nothing was selected before, so there is no
                    // earlier child to animate back.
                    if (lastPosition >= 0) {
                        View lastChild = indicator.getChildAt(lastPosition);
                        if (lastChild != null) {
                            lastChild.setBackgroundResource(indicator.e);
                            indicator.i.setTarget(lastChild);
                            indicator.i.start();
                        }
                    }

                    View selectedChild = indicator.getChildAt(position);
                    if (selectedChild != null) {
                        selectedChild.setBackgroundResource(indicator.d);
                        indicator.f.setTarget(selectedChild);
                        indicator.f.start();
                    }

                    // The new position is stored for the next comparison only after both
                    // animations have started.
                    indicator.q = position;
                }
                return;
            }

            ((StampFragment) this.target).binding.stampPager.setCurrentItem(position);
        }
    }

    @Override
    public final void onPageSettled() {
        // Only the store list syncs the coupon pager again once scrolling has settled.
        if (this.kind != 0) {
            return;
        }

        StoreListFragment fragment = (StoreListFragment) this.target;
        fragment.binding.couponPager.setCurrentItem(fragment.currentItem);
    }
}
