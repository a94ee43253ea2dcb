/*
 * Stamp list response read from the stamps key; getStamps returns it as a raw List.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp;

public class StampEntity extends BaseEntity {

    @Expose
    List<Stamp> stamps;

    public final List getStamps() {
        return stamps;
    }
}
