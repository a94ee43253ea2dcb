/*
 * Serves as both an Rx Func1 mapper and a Play Services task completion listener, with the type
 * code choosing the branch in each.
 */
package support

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import jp.alvorix.shoppass.genkisushi.models.entity.FCMTokenEntity
import jp.alvorix.shoppass.genkisushi.models.entity.HasCouponEntity
import tasks.TaskListener
import rx.functions.Func1

/**
 * The type code selects behaviour in call and onComplete. (The kinds that only library internals
 * used are gone.)
 */
class MultiTypeHandler(@JvmField val type: Int) :
    Func1<Any?, Any?>,
    OnCompleteListener<String> {

    override fun call(value: Any?): Any? {
        return when (type) {
            // Type 3 treats the input as FCMTokenEntity, and any other code treats it as
            // HasCouponEntity, so an input of the wrong type throws ClassCastException.
            3 -> {
                (value as FCMTokenEntity).toFcmToken()
            }
            else -> {
                (value as HasCouponEntity).getHasCoupon()
            }
        }
    }

    override fun onComplete(task: Task<String>) {
        // Type 4 passes a successful, non-null token string to TaskListener.onTokenReceived.
        // Failed tasks and null results are dropped.
        if (type == 4) {
            if (task.isSuccessful) {
                val result = task.result as String?
                if (result != null) {
                    TaskListener.onTokenReceived(result)
                }
            }
        } else {
            if (task.isSuccessful) {
                val result = task.result as String?
            }
        }
    }

}
