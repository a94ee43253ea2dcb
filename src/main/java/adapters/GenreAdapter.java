/*
 * Lays out a store menu's genre list as an optional title row followed by one row per genre.
 * hasTitle decides the shape on every call: whether row 0 is a title, the total count, and the
 * offset from a row position to its genre. Genre rows get the shared ActionDispatcher so their
 * taps reach the bus. menu and genres are public and read afresh on each call, so the adapter must
 * be notified after either changes.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dispatch.ActionDispatcher;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.menu.Genre;
import jp.alvorix.shoppass.genkisushi.models.object.menu.Menu;
import jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder.CuisineViewHolder;
import jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder.TitleMenuViewHolder;

/**
 * The genres of a store's menu (FoodFragment): the menu's free text as a title row when it has
 * one, then one CuisineViewHolder per genre, whose taps go to the bus.
 */
public class GenreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_GENRE = 1;

    public final Context context;
    public final ActionDispatcher bus;
    public Menu menu;
    public List<Genre> genres;

    public GenreAdapter(Context context, ActionDispatcher bus) {
        this.context = context;
        this.bus = bus;
    }

    /**
     * True only when a menu is set and its free text is non-empty; a null or "" text means there
     * is no title row.
     */
    public final boolean hasTitle() {
        return menu != null && !TextUtils.isEmpty(menu.getFreeText());
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the title, and only when hasTitle holds.
        return hasTitle() && position == 0 ? TYPE_TITLE : TYPE_GENRE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_TITLE) {
            return new TitleMenuViewHolder(inflater.inflate(R.layout.item_title_menu, parent, false));
        }
        return new CuisineViewHolder(inflater.inflate(R.layout.item_cuisine, parent, false), bus);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleMenuViewHolder) {
            ((TitleMenuViewHolder) holder).bind(menu.getFreeText());
        } else {
            ((CuisineViewHolder) holder).bind(genres.get(hasTitle() ? position - 1 : position));
        }
    }

    @Override
    public int getItemCount() {
        int count = genres == null ? 0 : genres.size();
        // For example, 4 genres with a title give 5 rows; with no genres but a title there is 1
        // row.
        return hasTitle() ? count + 1 : count;
    }
}
