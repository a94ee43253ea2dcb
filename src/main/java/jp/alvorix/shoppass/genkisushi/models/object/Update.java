/*
 * Holds one row of per-category last-change dates, keyed by update_id 1, which other code compares
 * against to decide whether to refresh. fetchUpdates requests the dates with the current token and
 * gives the result to UpdateCheckSubscriber, and ResultSubscriber mode 0 reads the stored coupon
 * date through getLatest. createDefault builds an unsaved row whose dates all fall on 1 January
 * 1970, so any real server date compares as later.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import com.activeandroid.query.Select;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import app.fragments.StoreListFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.networks.api.UpdateApi;

import listeners.CartSession;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Table(id = "id", name = "updates")
public class Update extends BaseTable {
    /**
     * Always 1 for the single row; getLatest looks up exactly this value.
     */
    @Column(name = "update_id", notNull = true, unique = true)
    Integer id;

    @Expose
    @Column(name = "member")
    Date member;

    @Expose
    @Column(name = "store")
    Date store;

    /**
     * The coupon date is kept in the questionnaire column.
     */
    @Expose
    @Column(name = "questionnaire")
    Date coupon;

    @Expose
    @Column(name = "information")
    Date information;

    @Expose
    @Column(name = "stamp")
    Date stamp;

    @Expose
    @Column(name = "app_information")
    Date appInformation;

    @Expose
    @Column(name = "app_last_version")
    Date appLastVersion;

    public Update() {
        super();
    }

    /**
     * A null fragment is replaced by a SyncCallback so the subscriber always has a session; this
     * chain sets no timeout.
     */
    public static void fetchUpdates(final StoreListFragment _fr) {
        final CartSession fr;
        if (_fr != null) {
            fr = _fr;
        } else {
            fr = new SyncCallback(1);
        }
        final App app = App.instance;
        Token token = app.getToken();
        // Without a token no request is made and the session gets no callback.
        if (token != null) {
            UpdateApi api = app.getApiAdapter().create(UpdateApi.class);
            // first() after the filter turns a response that fails the check into a
            // NoSuchElementException error.
            Subscription subscription = api.get(token.getToken())
                    .subscribeOn(Schedulers.newThread()) // api call
                    .observeOn(AndroidSchedulers.mainThread()) // process result
                    .filter(new EntityCheckFunc(26))
                    .first()
                    .map(new EntityCheckFunc(25))
                    .subscribe(new UpdateCheckSubscriber(fr, 0));
            app.addSubscription(subscription);
        }
    }

    /**
     * Returns null until a row with update_id 1 has been saved.
     */
    public static Update getLatest() {
        return (Update) new Select().from(Update.class)
                .where("update_id=?", 1).executeSingle();
    }


    /**
     * The returned object is not saved; callers must save it for getLatest to find it.
     */
    public static Update createDefault() {
        Update update = new Update();
        Calendar calendar = Calendar.getInstance(Locale.JAPANESE);
        // Only year, month and day are set, so the time of day remains the current time in the
        // default time zone.
        calendar.set(1970, 0, 1);
        Date default_date = calendar.getTime();

        // Id 1 makes the row the one getLatest finds once it is saved.
        update.id = 1;
        if (default_date != null) {
            update.member = default_date;
        }
        if (default_date != null) {
            update.store = default_date;
        }
        if (default_date != null) {
            update.coupon = default_date;
        }
        if (default_date != null) {
            update.information = default_date;
        }
        if (default_date != null) {
            update.stamp = default_date;
        }
        if (default_date != null) {
            update.appInformation = default_date;
        }
        if (default_date != null) {
            update.appLastVersion = default_date;
        }

        return update;
    }

    public final Date getStamp() {
        return stamp;
    }

    /**
     * Null is ignored, so a response lacking this date keeps the previous value.
     */
    public final void setMember(Date member) {
        if (member == null) {
            return;
        }
        this.member = member;
    }

    /**
     * Same null rule as setMember: the stored stamp date is kept when null is passed.
     */
    public final void setStamp(Date date) {
        if (date == null) {
            return;
        }
        stamp = date;
    }


}
