package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import app.dialogs.ClickWaitingTimeDialogFragment;
import app.fragments.CellItem;
import app.fragments.MainShopFragment;
import app.ui.listeners.ListPopup;
import app.ui.listeners.PopupWindowHost;

import jp.alvorix.shoppass.genkisushi.models.object.Store;

/**
 * kind picks how target is cast and handled: 0 is a spinner popup, 1 a MainShopFragment's
 * waiting-time list, 2 a ListPopup, any other value a SearchView.
 */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
   public final Object target;
   public final int kind;

   public ItemClickDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      switch(this.kind) {
      case 0:
         SpinnerPopup spinner = (SpinnerPopup)this.target;
         PopupWindowHost popup;
         Object selectedItem;
         // A negative position means no row was clicked, so the item comes from the popup list's
         // selection, or is null while the popup is hidden.
         if (position < 0) {
            popup = spinner.popup;
            boolean showing = popup.popupWindow.isShowing();
            selectedItem = null;
            if (showing) {
               selectedItem = popup.listView.getSelectedItem();
            }
         } else {
            selectedItem = spinner.getAdapter().getItem(position);
         }

         // The popup is dismissed only at the end, because the listener call below reads the
         // list's selection only while the popup is still showing.
         SpinnerPopup.dispatchSelection(spinner, selectedItem);
         AdapterView.OnItemClickListener click = spinner.getOnItemClickListener();
         if (click != null) {
            // Without a clicked row, report the popup list's current selection instead.
            if (view == null || position < 0) {
               popup = spinner.popup;
               if (!popup.popupWindow.isShowing()) {
                  view = null;
               } else {
                  view = popup.listView.getSelectedView();
               }

               if (!spinner.popup.popupWindow.isShowing()) {
                  position = -1;
               } else {
                  position = spinner.popup.listView.getSelectedItemPosition();
               }

               if (!spinner.popup.popupWindow.isShowing()) {
                  // Long.MIN_VALUE matches AdapterView.INVALID_ROW_ID, pairing "no row" with
                  // position -1 and a null view.
                  id = Long.MIN_VALUE;
               } else {
                  id = spinner.popup.listView.getSelectedItemId();
               }
            }

            click.onItemClick(spinner.popup.listView, view, position, id);
         }

         spinner.popup.dismiss();
         break;
      case 1:
         // position indexes the static waitingTimeCells list. The cell's string fields must parse
         // as numbers, or parseInt and parseLong throw NumberFormatException.
         CellItem cell = (CellItem)MainShopFragment.waitingTimeCells.get(position);
         MainShopFragment fragment = (MainShopFragment)this.target;
         int storeId = Integer.parseInt(cell.storeId);
         // Unknown stores are built from the cell's data.
         if ((fragment.selectedStore = Store.findById(storeId)) == null) {
            // isNewStore records that selectedStore was built here rather than found by
            // Store.findById.
            fragment.isNewStore = true;
            Store store = new Store();
            store.setStoreId(storeId);
            store.setName(cell.name);
            store.setUpdateTime(Long.parseLong(cell.updateTime));
            store.setWaitingTime(Integer.parseInt(cell.waitingTime));
            fragment.selectedStore = store;
         } else {
            fragment.isNewStore = false;
         }

         ClickWaitingTimeDialogFragment dialog = new ClickWaitingTimeDialogFragment();
         dialog.store = fragment.selectedStore;
         dialog.listener = fragment;
         dialog.show(fragment.getFragmentManager(), "ClickWaitingTimeCellDialog");
         break;
      case 2:
         ListPopup listPopup = (ListPopup)this.target;
         AdapterView listView = listPopup.listView;
         // The selection is set before the item click, so the list's listener sees the clicked row
         // as selected.
         listView.setSelection(position);
         if (listView.getOnItemClickListener() != null) {
            listView.performItemClick(view, position, listPopup.adapter.getItemId(position));
         }

         listPopup.dismiss();
         break;
      default:
         ((SearchView)this.target).n(position);
      }

   }
}
