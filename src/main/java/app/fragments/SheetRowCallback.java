package app.fragments;

import com.khoiron.actionsheets.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's merged position callback. kind 13: a row of an action sheet (first) was tapped; the
 * sheet closes and the row's position goes to the listener (second).
 */
public final class SheetRowCallback implements Function1<Integer, Unit> {
    public final Object first;
    public final Object second;
    public final int kind;

    public SheetRowCallback(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(Integer position) {
        // Any other kind does nothing and still returns Unit.
        switch (kind) {
            case 13:
                ((d_2) first).d.dismiss();
                ((Function1<Integer, Unit>) second).invoke(position);
                break;
            default:
        }
        return Unit.INSTANCE;
    }
}
