package app.callbacks;

import app.fragments.MainShopFragment;
import app.fragments.NoticeDetailFragment;
import app.fragments.StoreDetailFragment;
import app.fragments.StoreListFragment;
import app.presenter.PagePresenter;

/**
 * Delayed work of the screens, by kind: 9 redraws the store page's buttons, 10 asks the store
 * list's presenter for the shown store's status, 11 advances the home banner carousel (and
 * reposts itself), 12 retries loading a notice.
 */
public final class RefreshRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public RefreshRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9: {
                StoreDetailFragment fragment = (StoreDetailFragment) target;
                // The post may run after the view is gone or before the store has loaded, so both
                // are checked before redrawing.
                if (fragment.isViewReady && fragment.store != null) {
                    fragment.refreshButtons();
                }
                return;
            }
            case 10: {
                StoreListFragment fragment = (StoreListFragment) target;
                ((PagePresenter) fragment.presenter).notifyPageChanged(fragment.currentItem);
                return;
            }
            case 11: {
                MainShopFragment fragment = (MainShopFragment) target;
                // currentPage and carouselReady are also written by the page and touch listeners.
                synchronized (fragment.lock) {
                    // When the carousel is not ready the tick does nothing, but it is still
                    // reposted below.
                    if (fragment.carouselReady) {
                        // Pages advance without animation. After the last page (pageCount - 1),
                        // currentPage goes to -1, so the next tick's ++ shows page 0. With 4 pages
                        // the ticks show 1, 2, 3, then 0.
                        fragment.binding.viewPagerTop.setCurrentItem(++fragment.currentPage, false);
                        if (fragment.currentPage >= fragment.pageCount - 1) {
                            fragment.currentPage = -1;
                        }
                    }
                }
                // Reposts itself until onPause removes it.
                fragment.handler.postDelayed(this, fragment.refreshIntervalMs);
                return;
            }
            // Any kind other than 9, 10 and 11 is treated as 12.
            default:
                ((NoticeDetailFragment) target).fetchInformation();
        }
    }
}
