// Stand-in for the action-sheet library's row adapter (a JitPack-only library, not served): one text row per item; a tap hands its position to c.
package com.khoiron.actionsheets;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** c the row tap (given the position), d the row text colour, e the row text size (sp); c() redraws the rows. */
public final class b_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Function1<Integer, Unit> c;
    public int d = a_2.d;
    public float e = a_2.g;
    private final List<String> items;

    b_2(List<String> items) {
        this.items = items;
    }

    public void c() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = (int) (14 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        row.setText(items.get(position));
        row.setTextColor(d);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, e);
        row.setOnClickListener(view -> {
            if (c != null) {
                c.invoke(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
