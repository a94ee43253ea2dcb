/*
 * Receives RxJava results for a ShopDetailsFragment. With type 0 it handles a member registration
 * response. It shows the register dialog and fetches coupons when the response says so. On first
 * registration it stores the store with its member, brand member, questionnaire, coupons,
 * informations and stamp. Any other type takes a StoreEntity and shows its store, and errors
 * become an error code shown with a different message id per type.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import app.fragments.ShopDetailsFragment;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.entity.NewMemberEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.StoreEntity;
import jp.alvorix.shoppass.genkisushi.models.object.member.BrandMember;
import jp.alvorix.shoppass.genkisushi.models.object.member.StoreMember;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;

import rx.Subscriber;

public final class MemberSyncSubscriber extends Subscriber {

    public final ShopDetailsFragment target;
    public final int type;

    public MemberSyncSubscriber(final ShopDetailsFragment target, final int type) {
        this.type = type;
        this.target = target;
    }

    private void prepare() {
    }

    @Override
    public void onCompleted() {
        // Only type 0 reacts to completion, by calling showRegisterDialog(-1), also when onNext
        // has already shown the dialog.
        switch (this.type) {
            case 0:
                target.showRegisterDialog(-1);
                break;
        }
    }

    @Override
    public void onError(final Throwable e) {
        switch (type) {
            case 0:
                int errorCode = kotlin.text.f_2.errorCode(e);
                // Codes of zero or below show nothing; type 0 uses message id 4 and other types
                // use 5.
                if (errorCode > 0) {
                    target.showApiError(4, errorCode);
                }
                break;
            default:
                errorCode = kotlin.text.f_2.errorCode(e);
                if (errorCode > 0) {
                    target.showApiError(5, errorCode);
                }
                break;
        }
    }

    @Override
    public void onNext(final Object obj) {
        switch (this.type) {
            case 0:
                final NewMemberEntity entity = (NewMemberEntity) obj;
                if (!entity.isSuccess()) {
                    target.showRegisterDialog(-1);
                } else {
                    // A hasCoupon of 1 starts a coupon fetch; the same value is passed to the
                    // dialog.
                    if (entity.getHasCoupon() == 1) {
                        Coupon.fetchCoupons(new SyncCallback(0));
                    }
                    target.showRegisterDialog(entity.getHasCoupon());

                    final Store store = entity.getStore();
                    // Everything below is saved only when the store is not yet in the local
                    // database, so a repeated registration leaves existing rows untouched.
                    if (store != null && null == Store.findById(store.id)) {
                        StoreLocation location = store.getStoreLocation();
                        store.storeLocation = location;
                        // Latitude and longitude are copied from the location only when there is
                        // one; otherwise they keep what the parsed store held.
                        if (location != null) {
                            store.latitude = location.latitude;
                            store.longitude = location.longitude;
                        }

                        StoreMember member = entity.getStoreMember();
                        // The member status is copied before store.save() so that it is written
                        // with the store row.
                        if (member != null) {
                            member.save();
                            store.storeMemberStatus = member.getStatus();
                        }
                        store.save();

                        BrandMember brandMember = entity.getBrandMember();
                        if (brandMember != null) {
                            // A brand member is added only when none exists yet for its brand id.
                            if (null == BrandMember.findByBrandId(brandMember.getBrandId())) {
                                brandMember.save();
                            }
                        }

                        Questionnaire questionnaire = entity.getQuestionnaire();
                        if (questionnaire != null) {
                            // Each questionnaire and coupon is tied to the new store's id before
                            // saving; null coupons in the list are skipped.
                            questionnaire.setStoreId(store.id);
                            questionnaire.saveReplacing();
                        }

                        java.util.List<Coupon> coupons = entity.getCoupon();
                        if (coupons != null) {
                            for (Coupon coupon : coupons) {
                                if (coupon != null) {
                                    coupon.storeId = store.id;
                                    coupon.save();
                                }
                            }
                        }

                        List<Information> informations = entity.getInformations();
                        if (informations != null) {
                            Information.saveAll(informations);
                        }

                        com.activeandroid.Model stamp = entity.getStamp();
                        if (stamp != null) {
                            stamp.save();
                        }
                    }
                }
                break;
            default:
                // For other types the response must be a StoreEntity; its store, even when null,
                // goes to showStore.
                final StoreEntity fug = (StoreEntity) obj;
                final Store store = fug.getStore();
                target.showStore(store);
                break;
        }
    }


}
