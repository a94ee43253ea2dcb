package click;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.dialogs.DialogCallback;
import app.dialogs.MessageDialog;
import app.fragments.QuestionnaireFragment;
import app.fragments.ShopManagementFragment;
import app.fragments.ShopRegisterFragment;
import app.ui.list.ShopReplacementAdapter;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;

/**
 * Button clicks of the settings screens, by kind: 13 saves the store order of
 * ShopManagementFragment (each store's order is its row, from 0 at the top; OK on the success
 * dialog goes back), 14 opens the questionnaire of the store from ShopRegisterFragment (once).
 */
public final class ActionClickListener implements View.OnClickListener, DialogCallback {
    public final Object owner;
    public final int kind;

    public ActionClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 13: {
                ShopManagementFragment fragment = (ShopManagementFragment) owner;
                MessageDialog dialog = new MessageDialog(fragment.getContext());
                // One OK button; its choice comes back through onOptionSelected only when a
                // listener has been set.
                dialog.showOkOnly();
                try {
                    // Rows are taken in the adapter's current list order, and the row index
                    // becomes orderId: top row 0, third row 2.
                    ShopReplacementAdapter adapter = (ShopReplacementAdapter) ((RecyclerView) fragment.binding.content).getAdapter();
                    ArrayList stores = adapter.shops;
                    // Each store is saved on its own, so a failure partway keeps the rows saved
                    // before it.
                    for (int index = 0; index < stores.size(); index++) {
                        Store store = (Store) stores.get(index);
                        store.setOrderId(index);
                        store.save();
                    }
                    // Only a full save leads back from the OK button.
                    dialog.listener = this;
                    dialog.setTitle(fragment.getString(R.string.update_order_success));
                } catch (Exception e) {
                    // Any failure, including an adapter of another type, shows the fail title and
                    // leaves the dialog without a listener, so OK stays on the screen.
                    e.printStackTrace();
                    dialog.setTitle(fragment.getString(R.string.update_order_fail));
                } finally {
                    // Runs on success and failure alike, so the dialog always shows, with an empty
                    // message.
                    dialog.setMessage("");
                    dialog.show();
                }
                break;
            }
            // Kind 14 and any unknown kind open the questionnaire, so the owner must then be a
            // ShopRegisterFragment.
            case 14:
            default: {
                ShopRegisterFragment fragment = (ShopRegisterFragment) owner;
                // The flag stops repeated taps from opening a second questionnaire; bindViews
                // clears it.
                if (!fragment.submitting) {
                    fragment.submitting = true;
                    QuestionnaireFragment questionnaireFragment = new QuestionnaireFragment();
                    Bundle bundle = new Bundle();
                    // The questionnaire reads under these keys where it was opened from and for
                    // which store.
                    bundle.putInt("key_from_fragment", fragment.fromFragment);
                    bundle.putInt("key_store_id", fragment.storeId);
                    questionnaireFragment.setArguments(bundle);
                    fragment.replaceFragment(questionnaireFragment, null);
                }
                break;
            }
        }
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onPositiveClick() {
    }

    /**
     * Only the success path of kind 13 sets this as a dialog listener, so the owner here is always
     * a ShopManagementFragment.
     */
    @Override
    public final void onOptionSelected(int which) {
        // Kind 13: OK on the saved dialog returns to the settings.
        ((ShopManagementFragment) owner).handleBackPress();
    }
}
