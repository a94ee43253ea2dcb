/*
 * Keeps the app's member row in the members table and sends notification settings to the server.
 * sendSettingNotification builds a request from the given settings and the current token, runs it
 * on a new thread, and handles the reply on the main thread. The brand and store member lists live
 * in memory only; MemberSaver.Mapper fills them and MemberSaver writes them.
 */
package jp.alvorix.shoppass.genkisushi.models.object.member;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.entity.SettingNotificationEntity;
import jp.alvorix.shoppass.genkisushi.models.object.BaseTable;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.networks.api.SettingNotificationApi;

import notification.NotificationView;
import app.reservation.ApiResultSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Table(name = "members", id = "id")
public class Member extends BaseTable {

    /**
     * メンバーID
     */
    @Column(name = "member_id", notNull = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @Expose
    @SerializedName("member")
    Integer id;

    /**
     * クーポンコード
     */
    @Column(name = "code_of_coupon")
    @Expose
    String codeOfCoupon;

    /**
     * 配信設定情報
     */
    @Column(name = "delivery_setting")
    @Expose
    int deliverySetting;

    List<BrandMember> brandMembers;

    /**
     * Also kept out of the members table; MemberSaver saves each entry as its own store_member
     * row.
     */
    List<StoreMember> storeMembers;

    /**
     * doOnNext comes after observeOn, so ToastNotifier mode 0 runs on the main thread, where a
     * Toast can be shown. A reply slower than 20 seconds ends in a timeout error passed to the
     * subscriber.
     */
    public static void sendSettingNotification(NotificationView notificationView, String notificationSetting, String noticeSetting, String couponSetting, String paySetting, String storeIds){
        App app = App.instance;
        Token token = Token.getCurrent();
        SettingNotificationEntity entity = new SettingNotificationEntity(notificationSetting, noticeSetting, couponSetting, paySetting, storeIds);

        Subscription subscription = app.getApiAdapter().create(SettingNotificationApi.class)
                .settingNotification(token.getToken(), entity)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(20, TimeUnit.SECONDS)
                .doOnNext(new ToastNotifier(app, 0))
                .subscribe(new ApiResultSubscriber(notificationView, 1));

        app.addSubscription(subscription);
    }

    /**
     * Takes the first row, or null when the table is empty. MemberSaver clears the table before it
     * saves a member, so a save made there leaves one row.
     */
    public static Member findMember() {
        return new Select().from(Member.class).executeSingle();
    }

    public final String getCodeOfCoupon(){
        return codeOfCoupon;
    }

    public final int getDeliverySetting(){
        return deliverySetting;
    }

    public final void setDeliverySetting(int deliverySetting){
        this.deliverySetting = deliverySetting;
    }
}
