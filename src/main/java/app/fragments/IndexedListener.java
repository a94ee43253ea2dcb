/*
 * Routes page-change events to one of three fragments, chosen by kind: 0 drives a
 * StoreListFragment, 1 a MainShopFragment, and any other value a StampFragment. The target is cast
 * to the class that kind selects, so the pair given to the constructor must match or the cast
 * throws ClassCastException. For kind 0, a selected page is pushed into the fragment's pagers,
 * carousel, coupon adapter and presenter. A settled page re-aligns the coupon pager with
 * currentItem.
 */
package app.fragments;

import app.pager.PageChangeListener;
import app.presenter.PagePresenter;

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
            fragment.binding.tvWaitingTime.setText(" ");
            // currentItem is set first because the coupon pager and the presenter call below read
            // it rather than position.
            fragment.currentItem = position;
            fragment.binding.pager.setCurrentItem(position);
            fragment.carouselController.selectedPosition = position;
            fragment.couponPagerAdapter.bindStoreCard(position);
            fragment.binding.vpListCoupon.setCurrentItem(fragment.currentItem);
            PagePresenter presenter = (PagePresenter) fragment.presenter;
            fragment.getContext();
            presenter.notifyPageChanged(fragment.currentItem);
            fragment.refreshPageState();
        } else {
            if (kind == 1) {
                ((MainShopFragment) this.target).currentPage = position;
                return;
            }

            ((StampFragment) this.target).binding.stampPager.setCurrentItem(position);
        }
    }

    /**
     * The carousel's page listener: a page chosen there is handled as a selected page.
     */
    public final void onIndexSelected(int position) {
        onPageSelected(position);
    }

    @Override
    public final void onPageSettled() {
        if (this.kind != 0) {
            return;
        }

        StoreListFragment fragment = (StoreListFragment) this.target;
        fragment.binding.vpListCoupon.setCurrentItem(fragment.currentItem);
    }
}
