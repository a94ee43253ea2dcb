/*
 * Receives RxJava results whose meaning depends on baseClass, which also fixes what base is: 0
 * with a Stamp, 1 with a ShopSettingFragment, anything else with a StampFragment. For 0, each
 * StoreEntity gives the stamp its store id, and the stamp, rewards and histories are stored again.
 * For 1, completion of the call shows a result and then deletes the store and all data kept for it
 * locally, if the fragment view is ready. Other types only react to errors, by passing null to
 * showRewards.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import com.activeandroid.query.Select;

import app.dialogs.MessageDialog;
import app.fragments.ShopSettingFragment;
import app.fragments.StampFragment;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.entity.BaseEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.StoreEntity;
import jp.alvorix.shoppass.genkisushi.models.object.member.BrandMember;
import jp.alvorix.shoppass.genkisushi.models.object.member.StoreMember;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.History;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Reward;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;

import rx.Subscriber;

public final class StoreRemovalSubscriber extends Subscriber {

    public final int baseClass;
    public final Object base;

    public StoreRemovalSubscriber(final Object base, final int baseClass) {
        this.baseClass = baseClass;
        this.base = base;
    }

    @Override
    public void onCompleted() {
        switch (baseClass) {
            case 0:
                break;
            case 1:
                // Nothing happens unless the fragment's view is ready, so a completion after the
                // view is gone leaves the local data in place.
                if (((ShopSettingFragment) this.base).isViewReady) {
                    ShopSettingFragment base = (ShopSettingFragment) this.base;
                    Store store = Store.findById(base.storeId);
                    // A store already missing locally opens the second fragment; otherwise a
                    // message with the store name is shown, with the fragment as listener and
                    // selectedIndex 2.
                    if (store == null) {
                        base.openSecondFragment();
                    } else {
                        MessageDialog dialog = new MessageDialog(base.getContext());
                        dialog.setMessage(base.getContext().getResources().getString(R.string.you_had_remove_register, store.storeName));
                        dialog.showOkOnly();
                        dialog.listener = base;
                        dialog.selectedIndex = 2;
                        dialog.show();
                    }
                    store = Store.findById(base.storeId);
                    if (store != null) {
                        // BrandMember
                        Integer brandId = store.brandId;
                        BrandMember member = BrandMember.findByBrandId(brandId);
                        if (member != null) {
                            brandId = member.getBrandId();
                            // The count runs before store.delete(), so it still includes this
                            // store: with 1 row for the brand the brand member is deleted, with 2
                            // it stays for the other store.
                            if (new Select().from(Store.class).where("brand_id = ?", brandId).execute().size() <= 1) {
                                member.delete();
                            }
                        }
                        store.delete();
                    }

                    // Stamp
                    Stamp stamp = Stamp.findActiveByStore(base.storeId);
                    if (stamp != null) {
                        stamp.delete();
                    }

                    // Coupons
                    Integer storeId = base.storeId;
                    // The store id is read again from the fragment before each lookup; coupons,
                    // informations, store member, questionnaire with its children, rewards and
                    // histories for it are all removed.
                    java.util.List<Coupon> coupons = new Select().from(Coupon.class).where("store_id = ?", storeId).execute();
                    if (coupons != null) {
                        Coupon.deleteCoupons(coupons);
                    }

                    // Informations
                    storeId = base.storeId;
                    java.util.List<Information> informations = new Select().from(Information.class).where("store_id = ?", storeId).orderBy("distribution_date desc").execute();
                    if (informations != null) {
                        Information.deleteInformations(informations);
                    }

                    // StoreMember
                    storeId = base.storeId;
                    StoreMember storeMember = StoreMember.findByStoreId(storeId);
                    if (storeMember != null) {
                        storeMember.delete();
                    }

                    // Questionnaires
                    storeId = base.storeId;
                    Questionnaire questionnaire = Questionnaire.findByStoreId(storeId);
                    if (questionnaire != null) {
                        questionnaire.deleteWithChildren();
                    }

                    // Rewards & Histories
                    storeId = base.storeId;
                    Reward.deleteByStore(storeId);
                    History.deleteByStore(storeId);
                    // The cover is hidden only after all deletions have run.
                    base.hideCover();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(final Throwable e) {
        switch (this.baseClass) {
            case 0:
                // For type 0 the error code is looked up but nothing is shown.
                kotlin.text.f_2.errorCode(e);
                break;
            case 1:
                final int errorCode = kotlin.text.f_2.errorCode(e);
                // Only positive codes show an API error, with message id 7; the trace is printed
                // either way.
                if (errorCode > 0) {
                    ((ShopSettingFragment) this.base).showApiError(7, errorCode);
                }

                e.printStackTrace();
                break;
            default:
                e.printStackTrace();
                ((StampFragment) this.base).showRewards(null);
                break;
        }
    }

    @Override
    public void onNext(final Object __) {
        switch (this.baseClass) {
            case 0:
                final Stamp stamp = (Stamp) this.base;
                final Integer brandId = ((StoreEntity) __).getStore().brandId;
                // The store id is set first because the rewards and histories below are keyed by
                // stamp.getStoreId().
                stamp.setStoreId(kotlin.text.f_2.storeIdForBrand(brandId));
                stamp.saveReplacingExisting();
                Reward.replaceForStore(stamp.getStoreId(), stamp.getRewards());
                History.replaceForStore(stamp.getStoreId(), stamp.getHistories());
                break;
            case 1:
                BaseEntity fug = (BaseEntity) __;
                break;
            default:
                AppCampaign fugo = (AppCampaign) __;
                break;
        }
    }

    private void prepare() {
    }

    private void release() {
    }
}
