package app.core;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.q0_2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import jp.alvorix.shoppass.genkisushi.R;

import app.backend.Backends;
import app.factory.InstanceFactory;
import app.ui.listeners.RunnableDispatcher;
import app.names.ClassId;
import app.names.FqName2;
import app.provider.DependencyProvider;
import app.scheduler.TaskScheduler;
import app.store.EventRepository;
import app.sync.SyncGuard;
import app.views.ViewBinder;
import app.work.WorkPlanner;

/**
 * The five untyped slots mean different things depending on the constructor: view references, a
 * topic operation queue, providers, or a ViewBinder delegate. Each method casts the slots to the
 * types it expects, so calling a method on an instance built by a different constructor throws
 * ClassCastException.
 */
public final class ShopSettingBinding implements kotlin.reflect.jvm.internal.impl.load.kotlin.n, InstanceFactory {

    public final Object preferences;
    public final Object queueKey;
    public final Object queue;
    public final Object separator;
    public final Object executor;

    /**
     * The root view must be a LinearLayout. Views are checked in a fixed order, and id always
     * holds the view currently being looked up, so the exception names the first view that is
     * missing.
     */
    public static ShopSettingBinding bindMailboxView(View rootView) {
        int id;
        MissingResId:
        {
            id = R.id.ic_add_list;
            // Views that are not passed to the constructor are still required; if any is absent,
            // binding fails.
            android.widget.ImageView icAddList = (android.widget.ImageView) com.bumptech.glide.e.o(rootView, R.id.ic_add_list);
            if ((android.widget.ImageView) icAddList != null) {
                id = R.id.ic_mail_box;
                android.widget.ImageView icMailBox = (android.widget.ImageView) com.bumptech.glide.e.o(rootView, R.id.ic_mail_box);
                if ((android.widget.ImageView) icMailBox != null) {
                    id = R.id.item_navigation_bar;
                    View itemNavigationBar = com.bumptech.glide.e.o(rootView, R.id.item_navigation_bar);
                    if (itemNavigationBar != null) {
                        FooterBinding fbinding = FooterBinding.bind((View) itemNavigationBar);
                        id = R.id.rl_answer_and_edit_question;
                        android.widget.RelativeLayout rlAnswerAndEditQuestion = (android.widget.RelativeLayout) com.bumptech.glide.e.o(rootView, R.id.rl_answer_and_edit_question);
                        if ((android.widget.RelativeLayout) rlAnswerAndEditQuestion != null) {
                            id = R.id.rl_item_oss;
                            android.widget.RelativeLayout rlItemOss = (android.widget.RelativeLayout) com.bumptech.glide.e.o(rootView, R.id.rl_item_oss);
                            if ((android.widget.RelativeLayout) rlItemOss != null) {
                                id = R.id.rl_item_terms_of_service;
                                android.widget.RelativeLayout rlItemTermsOfService = (android.widget.RelativeLayout) com.bumptech.glide.e.o(rootView, R.id.rl_item_terms_of_service);
                                if ((android.widget.RelativeLayout) rlItemTermsOfService != null) {
                                    id = R.id.rl_mail_box;
                                    android.widget.RelativeLayout rlMailBox = (android.widget.RelativeLayout) com.bumptech.glide.e.o(rootView, R.id.rl_mail_box);
                                    if ((android.widget.RelativeLayout) rlMailBox != null) {
                                        id = R.id.tv_item_oss;
                                        TextView tvItemOss = (TextView) com.bumptech.glide.e.o(rootView, R.id.tv_item_oss);
                                        if ((TextView) tvItemOss != null) {
                                            id = R.id.tv_item_terms_of_service;
                                            TextView tvItemTermsOfService = (TextView) com.bumptech.glide.e.o(rootView, R.id.tv_item_terms_of_service);
                                            if ((TextView) tvItemTermsOfService != null) {
                                                id = R.id.tv_remove_register;
                                                TextView tvRemoveRegister = (TextView) com.bumptech.glide.e.o(rootView, R.id.tv_remove_register);
                                                if ((TextView) tvRemoveRegister != null) {
                                                    // Calls the five-Object constructor: root goes to
                                                    // preferences, footer to queueKey,
                                                    // rlAnswerAndEditQuestion to separator, rlMailBox to
                                                    // queue, and tvRemoveRegister to executor.
                                                    return new ShopSettingBinding((LinearLayout) rootView, (FooterBinding) fbinding, (RelativeLayout) rlAnswerAndEditQuestion, (RelativeLayout) rlMailBox, (TextView) tvRemoveRegister);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, for example "Missing required view with ID:
        // <package>:id/ic_mail_box".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Same lookup rules as bindMailboxView: views are checked in order, the first missing one is
     * reported, and the root must be a LinearLayout.
     */
    public static ShopSettingBinding bindSearchView(View rootView) {
        int id;
        MissingResId:
        {
            id = R.id.ed_search_value;
            android.widget.EditText edSearchValue = (android.widget.EditText) com.bumptech.glide.e.o(rootView, R.id.ed_search_value);
            if (edSearchValue != null) {
                id = R.id.expandableListView1;
                android.widget.ExpandableListView expandableListView1 = (android.widget.ExpandableListView) com.bumptech.glide.e.o(rootView, R.id.expandableListView1);
                if (expandableListView1 != null) {
                    id = R.id.form_search;
                    android.widget.RelativeLayout formSearch = (android.widget.RelativeLayout) com.bumptech.glide.e.o(rootView, R.id.form_search);
                    if ((android.widget.RelativeLayout) formSearch != null) {
                        id = R.id.item_navigation_bar;
                        View itemNavigationBar = com.bumptech.glide.e.o(rootView, R.id.item_navigation_bar);
                        if (itemNavigationBar != null) {
                            FooterBinding fbinding = FooterBinding.bind((View) itemNavigationBar);
                            id = R.id.iv_cancel;
                            android.widget.ImageView ivCancel = (android.widget.ImageView) com.bumptech.glide.e.o(rootView, R.id.iv_cancel);
                            if ((android.widget.ImageView) ivCancel != null) {
                                id = R.id.iv_search;
                                android.widget.ImageView ivSearch = (android.widget.ImageView) com.bumptech.glide.e.o(rootView, R.id.iv_search);
                                if ((android.widget.ImageView) ivSearch != null) {
                                    // Calls the six-argument constructor, which stores neither the
                                    // footer binding nor ivCancel's slot position as given:
                                    // ivCancel ends up in queue and ivSearch in executor.
                                    return new ShopSettingBinding((LinearLayout) rootView, (android.widget.EditText) edSearchValue, (android.widget.ExpandableListView) expandableListView1, (FooterBinding) fbinding, (android.widget.ImageView) ivCancel, (android.widget.ImageView) ivSearch);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ShopSettingBinding inflateSettingServiceDialog(LayoutInflater layoutInflater) {
        // With a null parent, the layout params of the XML root are not applied.
        View rootView = layoutInflater.inflate(R.layout.setting_service_dialog, null, /* attachToRoot = */ false);
            int id;
            MissingResId:
            {
                id = R.id.bt_cancel;
                android.widget.Button btCancel = (android.widget.Button) com.bumptech.glide.e.o(rootView, R.id.bt_cancel);
                    if (btCancel != null) {
                        id = R.id.bt_oke;
                        android.widget.Button btOke = (android.widget.Button) com.bumptech.glide.e.o(rootView, R.id.bt_oke);
                            if (btOke != null) {
                                id = R.id.tv_message_dialog;
                                TextView tvMessageDialog = (TextView) com.bumptech.glide.e.o(rootView, R.id.tv_message_dialog);
                                    if ((TextView) tvMessageDialog != null) {
                                        id = R.id.tv_title_dialog;
                                        TextView tvTitleDialog = (TextView) com.bumptech.glide.e.o(rootView, R.id.tv_title_dialog);
                                            if ((TextView) tvTitleDialog != null) {
                                                // Calls the five-Object constructor: root, btCancel,
                                                // btOke, tvMessageDialog and tvTitleDialog fill
                                                // preferences through executor, in that order.
                                                return new ShopSettingBinding((LinearLayout) rootView, (android.widget.Button) btCancel
                                                    , (android.widget.Button) btOke, (TextView) tvMessageDialog
                                                    , (TextView) tvTitleDialog);
                                            }
                                }
                            }
                    }
            }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Topic-queue layout. The deque starts empty and doubles as the lock for every queue access.
     * Entries are stored under "topic_operation_queue", joined by ",".
     */
    public ShopSettingBinding(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        this.queue = new ArrayDeque();

        this.preferences = preferences;
        this.queueKey = "topic_operation_queue";
        this.separator = ",";
        this.executor = executor;
    }

    /**
     * This is the wiring that l() and the delegate methods rely on. The first ViewBinder fills
     * both preferences and queueKey, the second ViewBinder goes to separator, the FqName2 to
     * queue, and the ArrayList to executor.
     */
    public ShopSettingBinding(ViewBinder preferences, ViewBinder queueKey, FqName2 separator, ArrayList queue) {
        this.queueKey = preferences;
        this.separator = queueKey;
        this.queue = separator;
        this.executor = queue;
        this.preferences = preferences;
    }

    /**
     * rootView is not stored; only the five buttons are.
     */
    public ShopSettingBinding(
        LinearLayout rootView,
        Button btCancel,
        Button btOke,
        Button tvMessageDialog,
        Button tvTitleDialog,
        Button button5) {
        this.preferences = btCancel;
        this.queueKey = btOke;
        this.separator = tvMessageDialog;
        this.queue = tvTitleDialog;
        this.executor = button5;
    }

    public ShopSettingBinding(
            Object preferences,
            Object queueKey,
            Object separator,
            Object queue,
            Object executor) {
        this.preferences = preferences;
        this.queueKey = queueKey;
        this.separator = separator;
        this.queue = queue;
        this.executor = executor;
    }

    /**
     * rootView is stored, but formSearch is not.
     */
    public ShopSettingBinding(
            LinearLayout rootView,
            EditText edSearchValue,
            ExpandableListView expandableListView1,
            FooterBinding formSearch,
            ImageView itemNavigationBar,
            ImageView ivCancel) {
        this.preferences = rootView;
        this.queueKey = edSearchValue;
        this.separator = expandableListView1;
        this.queue = itemNavigationBar;
        this.executor = ivCancel;
    }

    /**
     * This and the other overrides forward to the ViewBinder in preferences, so they work only on
     * instances built by the ViewBinder constructor.
     */
    @Override
    public kotlin.reflect.jvm.internal.impl.load.kotlin.o_2 m(FqName2 name) {
        return ((ViewBinder) preferences).m(name);
    }

    /**
     * Returns the head without removing it, or null if the queue is empty.
     */
    public final String peek2() {
        synchronized (queue) {
            return (String) ((ArrayDeque) queue).peek();
        }
    }

    /**
     * Removes only the first equal entry. The dispatch task is submitted only when something was
     * removed, and the submission happens while the lock is held. If the executor has been shut
     * down, execute throws RejectedExecutionException.
     */
    public final boolean removeTopic(Object topicOperation) {
        boolean removed;
        synchronized (queue) {
            removed = ((ArrayDeque) this.queue).remove(topicOperation);
            if (removed) {
                ScheduledThreadPoolExecutor executor2 = (ScheduledThreadPoolExecutor) this.executor;
                executor2.execute(new RunnableDispatcher(this, /* actionId = */ 10));
            }
        }

        return removed;
    }

    /**
     * Builds a new TaskScheduler on every call, fetching each dependency from its provider at that
     * moment.
     */
    @Override
    public Object get() {
        Executor arg = (Executor) ((DependencyProvider) preferences).get();
        Backends arg1 = (Backends) ((DependencyProvider) queueKey).get();
        WorkPlanner arg2 = (WorkPlanner) ((q0_2) separator).get();
        EventRepository arg3 = (EventRepository) ((DependencyProvider) queue).get();
        SyncGuard arg4 = (SyncGuard) ((DependencyProvider) executor).get();
        return new TaskScheduler(arg, arg1, arg2, arg3, arg4);
    }

    /**
     * Replaces the in-memory queue with the persisted one. Every early return still hands back a
     * usable, empty binding.
     */
    public static ShopSettingBinding loadTopicQueue(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        ShopSettingBinding binding = new ShopSettingBinding(preferences, executor);

        synchronized (binding.queue) {
            ((ArrayDeque) binding.queue).clear();
            // A missing key reads as "", which produces an empty queue.
            String raw = ((SharedPreferences) binding.preferences).getString((String) binding.queueKey, /* defValue = */ "");
            if (TextUtils.isEmpty(raw)) {
                return binding;
            }

            // A stored value that contains no separator loads nothing. For example, "abc" gives an
            // empty queue, while "abc," gives ["abc"].
            if (!raw.contains((String) binding.separator)) {
                return binding;
            }

            // A limit of -1 keeps trailing empty strings. For example, "a,,b," splits into ["a",
            // "", "b", ""], and the empty pieces are skipped below.
            String[] topicOperations = raw.split((String) binding.separator, /* limit = */ -1);
            if (topicOperations.length == 0) {
                Log.e(
                        "FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided");
            }

            for (String topicOperationEncoded : topicOperations) {
                // Empty pieces come from adjacent or trailing separators.
                if (TextUtils.isEmpty(topicOperationEncoded)) {
                    continue;
                }

                ((ArrayDeque) binding.queue).add(topicOperationEncoded);
            }
        }

        return binding;
    }

    /**
     * First calls l() on the ViewBinder in queueKey. It then stores a value built from the
     * ArrayList in separator's view map, keyed by the FqName2 in queue. Any earlier entry under
     * that key is replaced.
     */
    @Override
    public void l() {
        ((ViewBinder) queueKey).l();
        ViewBinder arg = (ViewBinder) this.separator;
        FqName2 arg2 = (FqName2) this.queue;
        kotlin.reflect.jvm.internal.impl.resolve.constants.a_2 v2 = new kotlin.reflect.jvm.internal.impl.resolve.constants.a_2((kotlin.reflect.jvm.internal.impl.descriptors.annotations.b_2)
                kotlin.collections.p_2.Y0((ArrayList) executor));

        ((HashMap) arg.view).put(arg2, v2);
    }

    @Override
    public void p(FqName2 name, kotlin.reflect.jvm.internal.impl.resolve.constants.f_2 value) {
        ((ViewBinder) preferences).p(name, value);
    }

    @Override
    public void r(FqName2 name, ClassId enumClassId, FqName2 enumEntryName) {
        ((ViewBinder) preferences).r(name, enumClassId, enumEntryName);
    }

    /**
     * Returns whatever the delegate returns, unchanged.
     */
    @Override
    public kotlin.reflect.jvm.internal.impl.load.kotlin.n s(ClassId classId, FqName2 name) {
        return ((ViewBinder) preferences).s(classId, name);
    }

    @Override
    public void u(FqName2 name, Object value) {
        ((ViewBinder) preferences).u(name, value);
    }
}
