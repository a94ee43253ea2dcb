/*
 * Handles the results of network calls, with kind fixed at construction choosing what each
 * callback does. In onNext, kind 0 replaces the stored FCMToken row, kind 1 saves check-in coupons
 * and then fetches stamps, and kind 2 replaces every stored AppVersion; the other kinds only cast
 * the value. In onCompleted, kind 4 refreshes the FCM token and updates. For any kind outside 0 to
 * 4, both onCompleted and onError lower App.pendingCount, which is shared under App.lock.
 */
package app.net.subscribers;

import com.activeandroid.query.Select;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.entity.CheckinEntity;
import jp.alvorix.shoppass.genkisushi.models.object.AppVersion;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.FCMToken;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.Update;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp;

import rx.Subscriber;

import support.MultiTypeHandler;

import tasks.TaskListener;

import prefs.AppPreferences;

public final class ActionSubscriber extends Subscriber {
   /**
    * Values 0 to 4 pick a specific handler; any other value takes the default branch that counts
    * down pending work.
    */
   public final int kind;

   public ActionSubscriber(int kind) {
      this.kind = kind;
   }
   public final void onCompleted(){
      int kind = this.kind;
      // Kinds 0 to 3 do nothing on completion.
      if(kind != 0){
         if(kind != 1){
            if(kind != 2){
               if(kind != 3){
                  if(kind != 4){
                     // Only the default kind counts down pending work, under App.lock. syncing is
                     // cleared once the count reaches zero or drops below it.
                     synchronized(App.lock){
                        App.pendingCount = App.pendingCount - 1;
                        if(App.pendingCount <= 0 && App.syncing){
                           App.syncing = Boolean.FALSE;
                        }

                     }
                  }else if(App.instance.getToken() != null){
                     // This runs only when App.instance holds a token. The value returned by
                     // Token.getCurrent is discarded.
                     Token.getCurrent();
                     // The token is requested twice, and each task gets its own listener.
                     FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TaskListener(3));
                     FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new MultiTypeHandler(4));
                     Update.fetchUpdates(null);
                  }

               }
            }
         }
      }

   }
   /**
    * Errors of kinds 0 to 4 are only printed. In RxJava, onCompleted does not follow onError, so a
    * failed default-kind request decrements App.pendingCount here.
    */
   public final void onError(Throwable throwable){
      switch(this.kind){
      case 0:
         throwable.printStackTrace();
         // Case 0 breaks where the others return, but nothing follows the switch, so all five
         // kinds behave the same.
         break;
      case 1:
         throwable.printStackTrace();
         return;
      case 2:
         throwable.printStackTrace();
         return;
      case 3:
         throwable.printStackTrace();
         return;
      case 4:
         throwable.printStackTrace();
         return;
      default:
         // This uses the same lock and the same update as onCompleted, so either terminal event
         // lowers the count once.
         synchronized(App.lock){
            App.pendingCount = App.pendingCount - 1;
            if(App.pendingCount <= 0 && App.syncing){
               App.syncing = Boolean.FALSE;
            }
         }
      }

   }
   public final void onNext(Object t) {
      switch(this.kind){
      case 0:
         FCMToken token = (FCMToken)t;
         // Only the row with fcm_token_id 1 is removed before the new token is saved. A t that is
         // not an FCMToken throws ClassCastException.
         FCMToken storedToken = (FCMToken)new Select().from(FCMToken.class)
               .where("fcm_token_id = ?", Integer.valueOf(1)).executeSingle();
         if (storedToken != null) {
            storedToken.delete();
         }
         token.save();
         // Clears the stored push-token preference once the new token has been saved.
         AppPreferences.putString("KEY_PUSHTOKEN", (String)null);
         break;
      case 1:
         CheckinEntity entity = (CheckinEntity)t;
         // Failures while storing the check-in results are ignored.
         try {
            // If getCoupons returns null or a save throws, the catch below swallows the exception
            // and fetchStamps is skipped.
            for (Coupon coupon : (List<Coupon>)entity.getCoupons()) {
               coupon.saveReplacing();
            }
            // Stamps are fetched only after every coupon has saved without throwing.
            Stamp.fetchStamps();
         } catch (Exception ignored) {
         }
         break;
      case 2:
         AppVersion version = (AppVersion)t;
         // Every stored AppVersion row is deleted before the new one is saved. A null result from
         // execute just skips the loop.
         List storedVersions = new Select().from(AppVersion.class).execute();
         if (storedVersions != null) {
            for (AppVersion storedVersion : (List<AppVersion>)storedVersions) {
               storedVersion.delete();
            }
         }
         version.save();
         break;
      case 3: {
         // Kinds 3 and 4 only cast the value, so a value that is not a Store still throws
         // ClassCastException.
         Store store = (Store)t;
         break;
      }
      case 4: {
         Store store = (Store)t;
         break;
      }
      default:
         // The default kind only casts to Member; its pending count is handled in onCompleted and
         // onError.
         Member member = (Member)t;
      }

   }
}
