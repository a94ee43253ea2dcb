// Stand-in for the action-sheet library's sheet (a JitPack-only library, not served): the fields its caller fills while it builds the dialog.
package com.khoiron.actionsheets;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * a the context, c the sheet itself (callers chain through it), d the dialog, e the title, f the
 * cancel text, g the rows, h the rows' box, i the cancel box; a() the rows' adapter.
 */
public final class d_2 {
    public final Context a;
    public final Lazy<d_2> c = LazyKt.lazyOf(this);
    public AlertDialog d;
    public AppCompatTextView e;
    public AppCompatTextView f;
    public RecyclerView g;
    public LinearLayoutCompat h;
    public LinearLayoutCompat i;
    private final b_2 adapter;

    public d_2(Context context, List<String> items) {
        this.a = context;
        this.adapter = new b_2(items);
    }

    public b_2 a() {
        return adapter;
    }
}
