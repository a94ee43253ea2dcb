/*
 * Handles a row click in one of two modes chosen by kind. Kind 0 treats owner as a CouponAdapter
 * and payload as the clicked CouponViewHolder, and posts the coupon at the holder's current
 * position through the adapter's dispatcher. Any other kind treats owner as a MainShopFragment and
 * payload as an Information, and hands the fragment a new NoticeDetailFragment built from that
 * item's ids and type.
 */
package app.ui.list;

import android.view.View;

import app.events.ActionEvent;

import app.fragments.MainShopFragment;
import app.fragments.NoticeDetailFragment;

import jp.alvorix.shoppass.genkisushi.models.object.Information;

/**
 * 項目クリック時のアクション処理をまとめたリスナークラス。
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public ActionClickListener(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                CouponAdapter adapter = (CouponAdapter) owner;
                // The position is read at click time rather than captured at bind, so it follows
                // rows that have moved; a negative value means the holder is no longer bound to an
                // item, and the click is dropped.
                int index = ((CouponViewHolder) payload).getAdapterPosition();
                if (index < 0) {
                    break;
                }
                Object coupon = adapter.coupons.get(index);
                adapter.listener
                        .post(new ActionEvent(22, coupon));
                break;
            default:
                MainShopFragment fragment = (MainShopFragment) owner;
                Information info = (Information) payload;
                fragment.replaceFragment(
                        NoticeDetailFragment.newInstance(
                                info.getInformationId(),
                                info.getBrandId(),
                                info.getStoreId(),
                                info.getType(),
                                0,
                                2
                        ),
                        null
                );
                break;
        }
    }
}
