package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.dialogs.ClickWaitingTimeDialogFragment;
import app.fragments.CellItem;
import app.fragments.MainShopFragment;

import jp.alvorix.shoppass.genkisushi.models.object.Store;

/**
 * kind picks how target is cast and handled: 1 a MainShopFragment's waiting-time list.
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
      case 1:
         // position indexes the static waitTimeItems list. The cell's string fields must parse
         // as numbers, or parseInt and parseLong throw NumberFormatException.
         CellItem cell = (CellItem)MainShopFragment.waitTimeItems.get(position);
         MainShopFragment fragment = (MainShopFragment)this.target;
         int storeId = Integer.parseInt(cell.shopId);
         // Unknown stores are built from the cell's data.
         if ((fragment.store = Store.findById(storeId)) == null) {
            // reserveMode records that store was built here rather than found by
            // Store.findById.
            fragment.reserveMode = true;
            Store store = new Store();
            store.setId(storeId);
            store.setStoreName(cell.shopName);
            store.setGenkiShopId(Long.parseLong(cell.cgShopId));
            store.setBrandId(Integer.parseInt(cell.brandId));
            fragment.store = store;
         } else {
            fragment.reserveMode = false;
         }

         ClickWaitingTimeDialogFragment dialog = new ClickWaitingTimeDialogFragment();
         dialog.store = fragment.store;
         dialog.cart = fragment;
         dialog.show(fragment.getFragmentManager(), "ClickWaitingTimeCellDialog");
         break;
      }

   }
}
