/*
 * Abstract subclass of BaseEntity that adds no fields or methods of its own.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

public abstract class AbstractEntity extends BaseEntity {
}
