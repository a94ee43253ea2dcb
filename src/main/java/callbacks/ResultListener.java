package callbacks;

import app.dialogs.DialogCallback;
import app.fragments.BaseFragment;
import app.fragments.QuestionnaireFragment;
import app.fragments.ShopListFragment;

/**
 * Results of the one-button message dialogs, by kind: 19 the questionnaire's result dialog (OK
 * shows the next step), 21 and 22 the "no location" notices of ShopSearchFragment and
 * ShopSearchFragment2 (closing them opens the prefecture list without its GPS prompt).
 */
public final class ResultListener implements DialogCallback {
    public final Object owner;
    public final int kind;

    public ResultListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 21:
            case 22: {
                // Every dismiss, from the OK button or from outside, comes here once.
                ShopListFragment fragment = ShopListFragment.newInstance();
                // Turned off before the replace, so the prefecture list doesn't ask for GPS right
                // after the no-location notice.
                fragment.showGpsPrompt = false;
                ((BaseFragment) owner).replaceFragment(fragment, null);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onPositiveClick() {
    }

    @Override
    public final void onOptionSelected(int which) {
        switch (kind) {
            case 8:
                // The payment screen's cancel dialog: OK leaves the screen.
                ((jp.alvorix.shoppass.genkisushi.ui.activities.EcPaymentActivity) owner).finish();
                break;
            case 19: {
                QuestionnaireFragment fragment = (QuestionnaireFragment) owner;
                // A result that arrives after the view is gone is dropped rather than drawn into a
                // missing view.
                if (fragment.isViewReady) {
                    fragment.renderStep();
                }
                break;
            }
            default:
                break;
        }
    }
}
