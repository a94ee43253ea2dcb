package app.ui.listeners;

import app.fragments.MainShopFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A chosen position, handled by kind: 6 a brand row of home's MENU sheet (target a
 * MainShopFragment).
 */
public final class NoticeFragment implements Function1<Integer, Unit> {
    /**
     * Typed as Object so one class serves every kind; each kind casts it to its own type.
     */
    public final Object target;
    public final int kind;

    public NoticeFragment(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Integer index) {
        switch (kind) {
            case 6: {
                // The menu pages of the three brands (25, 26, 27), in the order of the sheet's rows.
                String[] titles = {"みなと亭MENU", "海の家MENU", "ひかりMENU"};
                // index must be 0, 1 or 2, and it picks the title and URL of the same row.
                String[] urls = {
                        "https://www.alpha.example/app/menu/",
                        "https://www.beta.example/app/menu/",
                        "https://www.gamma.example/app/menu/"};
                ((MainShopFragment) target).showMessageDialog(titles[index], urls[index]);
                break;
            }
            // Other kinds do nothing and still return Unit.
            default:
        }
        return Unit.INSTANCE;
    }
}
