/*
 * Receives CartSession callbacks without acting on them; Update.fetchUpdates passes it when it is
 * given no fragment. Every override only copies mode into a local variable, and the private
 * helpers have empty bodies, so the callbacks produce no visible effect. It lets the update check
 * run with a non-null session when no screen is there to receive results.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import java.util.List;

import listeners.CartSession;

public final class SyncCallback implements CartSession {
    /**
     * Set at construction; fetchUpdates creates it with 1.
     */
    public final int mode;

    public SyncCallback(int mode) {
        this.mode = mode;
    }

    private void showDialog(int resultCode, int segment, int seq, String brandName, String storeName, boolean isMember) {
    }

    private void showNotice(int resultCode, int segment, int seq, String brandName, String storeName, boolean isMember) {
    }

    private void reset() {
    }

    private void hideProgress() {
    }

    private void onRefreshed(List stores) {
    }

    private void onLoaded(List stores) {
    }

    @Override
    public final void showStores(List stores) {
        int mode = this.mode;
    }

    @Override
    public final void onFinished() {
        int mode = this.mode;
    }

    @Override
    public final void showShopStatus(int resultCode, int segment, int seq, String brandName, String storeName, boolean isMember) {
        int mode = this.mode;
    }
}
