package support

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Path
import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentManagerViewModel
import androidx.fragment.app.r0_2
import androidx.fragment.app.v_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.FooterBinding
import app.core.NamedComponentFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.l_2
import com.deploygate.sdk.m_2
import com.deploygate.service.IDeployGateSdkService
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentRegistrar
import jp.alvorix.shoppass.genkisushi.models.entity.FCMTokenEntity
import jp.alvorix.shoppass.genkisushi.models.entity.HasCouponEntity
import components.EventCallback
import components.RegisteredComponent
import compat.Disconnectable
import compat.WindowInsetsHelper
import scroll.ScrollCallback
import features.FeatureChecker
import imaging.CustomRequestManager
import tasks.TaskListener
import text.TextUtil
import typing.TypeUtils
import kotlin.reflect.jvm.internal.impl.descriptors.v0_2
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a_2
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.b0_2
import kotlin.reflect.jvm.internal.impl.types.b1_2
import kotlin.reflect.jvm.internal.impl.types.c1_2
import kotlin.reflect.jvm.internal.impl.types.j1
import kotlin.reflect.jvm.internal.impl.types.z0_2
import rx.functions.Func1

/**
 * The type code selects behaviour in call, onComplete and createRequestManager. Most other
 * callbacks do nothing.
 */
class MultiTypeHandler(@JvmField val type: Int) :
    FeatureChecker,
    Func1<Any?, Any?>,
    OnCompleteListener<Any?>,
    ViewModelProvider.Factory,
    l_2,
    m_2,
    EventCallback,
    Disconnectable,
    ScrollCallback {

    /**
     * Building from a fragment manager always gives type 8, and the argument is not stored.
     */
    constructor(fragmentManager: r0_2) : this(8)

    constructor(view: View) : this(24) {
        // The helper is only constructed; the instance is not kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsHelper(view)
        } else {
            TaskListener(view)
        }
    }

    companion object {
        @JvmField
        val DEFAULT = MultiTypeHandler(20)

        // Picks the projection for a type parameter from how the type is used and its erased upper bound.
        @JvmStatic
        fun computeUpperBoundType(
            typeParameter: v0_2,
            typeAttr: a_2,
            typeParameterUpperBoundEraser: z0_2,
            erasedUpperBound: b0_2
        ): b1_2 {
            val eraseInvariants = if (typeAttr.c) typeAttr else typeAttr.b(1)

            // Only ordinals 0, 1 and 2 are handled; any other ordinal throws.
            return when (TextUtil.ordinalOf(eraseInvariants.b)) {
                0, 1 ->
                    if (!typeParameter.O().a()) {
                        c1_2(
                            TypeUtils.erasure(typeParameter).defaultType,
                            Variance.INVARIANT
                        )
                    } else {
                        val declaredType = erasedUpperBound.F0().parameters
                        // An erased upper bound with no declared parameters is not out-projected;
                        // j1.k supplies the result instead.
                        if (declaredType.isEmpty()) {
                            j1.k(typeParameter, eraseInvariants)
                        } else {
                            c1_2(erasedUpperBound, Variance.OUT_VARIANCE)
                        }
                    }
                2 -> {
                    // Ordinal 2 keeps the erased upper bound invariant.
                    c1_2(erasedUpperBound, Variance.INVARIANT)
                }
                else -> throw v_2()
            }
        }

        @JvmStatic
        fun createLinePath(
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float
        ): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }
    }

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? =
        manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

    @Suppress("UNCHECKED_CAST")
    fun wrapComponents(registrar: ComponentRegistrar): List<RegisteredComponent> {
        val processed = ArrayList<RegisteredComponent>()
        // The unchecked cast verifies nothing up front. An element that is not a
        // RegisteredComponent throws ClassCastException only when the loop reaches it.
        for (item in registrar.components as List<RegisteredComponent>) {
            var component = item
            val name = component.name
            // Only named components are rebuilt, with a NamedComponentFactory around the original.
            // Unnamed ones pass through unchanged, and list order is preserved.
            if (name != null) {
                val factory = NamedComponentFactory(name, component, 3)
                component = RegisteredComponent(
                    name,
                    component.interfaces,
                    component.dependencies,
                    component.instantiation,
                    component.kind,
                    factory,
                    component.events
                )
            }
            processed.add(component)
        }
        return processed
    }

    override fun call(value: Any?): Any? {
        // Every type other than 3 treats the value as a HasCouponEntity, so a value of the wrong
        // class throws ClassCastException.
        return when (type) {
            3 -> {
                (value as FCMTokenEntity).toFcmToken()
            }
            else -> {
                (value as HasCouponEntity).getHasCoupon()
            }
        }
    }

    override fun register(registry: FooterBinding): Any? {
        return AnalyticsConnectorRegistrar.zza(registry)
    }

    override fun disconnect() {}

    override fun reset() {}

    override fun onEvent(eventType: Int, data: Any?) {
    }

    override fun g(service: IDeployGateSdkService) {
    }

    override fun isAvailable(name: String): Boolean {
        // Every name is reported as unavailable.
        return false
    }

    override fun hasFeature(name: String?): Boolean {
        return false
    }

    override fun createList(): Any {
        return ArrayList<Any?>()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored. A caller asking for any other class gets ClassCastException where
        // the result is used.
        return FragmentManagerViewModel(true) as T
    }

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // Extras are ignored, so both overloads return the same kind of model.
        return create(modelClass)
    }

    override fun release() {
    }

    fun createRequestManager(
        glide: Glide,
        lifecycle: Lifecycle,
        requestManagerTreeNode: l_2,
        context: Context
    ): RequestManager {
        // Only type 11 gets the custom request manager.
        return if (type == 11) {
            CustomRequestManager(glide, lifecycle, requestManagerTreeNode, context)
        } else {
            RequestManager(glide, lifecycle, requestManagerTreeNode, context)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Only type 4 forwards the token. Failed tasks and null results are dropped.
        if (type == 4) {
            if (task.isSuccessful) {
                // The result is read only after isSuccessful, because reading it from a failed
                // task throws.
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

    override fun onScrollLimit(
        target: Int,
        action: Int,
        currentTab: Int,
        isLimit: Boolean
    ) {
    }

    override fun onScrollProgress(
        sourceTab: Int,
        targetTab: Int,
        totalDistance: Int,
        scrollPosition: Int
    ) {
    }

    override fun setEnabled(enabled: Boolean) {
        enabled.toString()
    }

}
