package app.fragments;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page of a store search when the list is scrolled near its end; kind 0 is the
 * brand search of ShopSearchFragment (the next page of the selected tab's brand), any other kind
 * the keyword/GPS search of ShopSearchFragment2. previousTotal is the item count the last page
 * request was made at; a fresh search sets it back to 0.
 */
public final class StoreScrollListener extends RecyclerView.OnScrollListener {
    /** Items left below the last visible one when the next page is asked for. */
    public static final int VISIBLE_THRESHOLD = 5;

    public final Object owner;
    public final int kind;
    public int previousTotal = 0;
    public boolean loading = true;

    public StoreScrollListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleCount = recyclerView.getChildCount();
        int totalCount = layoutManager.getItemCount();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        // A shorter list means the results were replaced, so the count starts over.
        if (totalCount < previousTotal) {
            previousTotal = 0;
        }
        // A page has arrived once the count grows past the count at the last request; only then
        // may another be asked for. If a page brings no items, loading stays true and no further
        // page is requested.
        if (loading && totalCount > previousTotal) {
            loading = false;
            previousTotal = totalCount;
        }
        // Only downward scrolls trigger a load. Example: 40 items, 8 visible, first visible 27
        // gives 40 - 8 = 32 <= 27 + 5, so the next page is requested.
        if (!loading && dy > 0 && totalCount - visibleCount <= firstVisible + VISIBLE_THRESHOLD) {
            loading = true;
            switch (kind) {
                case 0: {
                    ShopSearchFragment fragment = (ShopSearchFragment) owner;
                    // Tabs 1 to 3 each search their own brand. Any other tab requests nothing.
                    if (fragment.selectedTab == 2) {
                        fragment.searchStores("\u9b5a\u3079\u3044", true);
                    } else if (fragment.selectedTab == 3) {
                        fragment.searchStores("\u5343\u4e21", true);
                    } else if (fragment.selectedTab == 1) {
                        fragment.searchStores("\u5143\u6c17\u5bff\u53f8", true);
                    }
                    break;
                }
                default:
                    ((ShopSearchFragment2) owner).searchStores(true);
                    break;
            }
        }
    }
}
