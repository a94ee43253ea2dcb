package app.contract;

import listeners.CartSession;

/**
 * The registered-store pager: gets the member stores and the shown store's reservation status.
 */
public interface PageView extends CartSession {
}
