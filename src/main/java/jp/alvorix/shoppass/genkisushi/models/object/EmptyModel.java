/*
 * Stateless final class with no members; the shown code never uses it.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

public final class EmptyModel {}
