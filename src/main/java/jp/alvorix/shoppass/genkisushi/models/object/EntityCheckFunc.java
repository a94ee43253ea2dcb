/*
 * A single Func1 whose kind field chooses one of several small steps used in Rx chains over API
 * responses. It can test that a list is non-empty, pull a payload list or token out of a response
 * entity, or read an entity's success flag. The nested Action is the matching Action1 for doOnNext
 * stages; its shown kinds only cast the item. Callers combine kinds into filter and map stages:
 * ResponseHandler applies 16 (StoresEntity success), then 15 (its store list), then 14 (non-empty
 * list) in that order.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.entity.BaseEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.InformationEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.NewMemberEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.StoreEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.StoresEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.TokenEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.UpdateEntity;

import rx.functions.Action1;
import rx.functions.Func1;

public final class EntityCheckFunc implements Func1 {
    // Selects which check or mapping this instance performs.
    public final int kind;

    public EntityCheckFunc(int i) {
        this.kind = i;
    }

    /**
     * The Action1 half (the doOnNext steps), with kinds of its own.
     */
    public static final class Action implements Action1 {
        public final int kind;

        public Action(int i) {
            this.kind = i;
        }

    @Override
    public final void call(Object obj) {
        // Kind 3 casts to Information, and every other kind casts to Store; nothing else happens,
        // but a wrong type throws ClassCastException.
        switch (this.kind) {
            case 3:
                Information information = (Information) obj;
                return;
            case 9:
                Store store = (Store) obj;
                return;
            default:
                Store store2 = (Store) obj;
                return;
        }
    }

    }

    @Override
    public final Object call(Object obj) {
        // Any kind not listed here, including 3 and 9, falls to the default and is read as an
        // UpdateEntity success check.
        switch (this.kind) {
            case 0:
            case 10:
            case 14:
            case 22:
                // Returns a Boolean so these kinds can serve as filter(); an empty list gives
                // false and the item goes no further.
                return Boolean.valueOf(!((List) obj).isEmpty());
            case 1:
                return ((InformationEntity) obj).getInformations();
            case 2:
                return ((InformationEntity) obj).isSuccess();
            case 4:
            case 5:
            case 6:
                return ((NewMemberEntity) obj).isSuccess();
            case 7:
            case 8:
                return ((StoreEntity) obj).isSuccess();
            case 11:
            case 15:
            case 17:
            case 23:
                // These kinds unwrap the store list so a following stage can filter or flatten it.
                return ((StoresEntity) obj).getStores();
            case 12:
            case 16:
            case 18:
            case 24:
                return ((StoresEntity) obj).isSuccess();
            case 13:
                return ((BaseEntity) obj).isSuccess();
            case 19:
                return ((TokenEntity) obj).toToken();
            case 20:
                return ((TokenEntity) obj).isSuccess();
            case 25:
                return ((UpdateEntity) obj).getUpdate();
            default:
                return ((UpdateEntity) obj).isSuccess();
        }
    }
}
