/*
 * Click handler that runs one navigation step on a BaseFragment, chosen by kind. Kinds 0 and 5
 * open the first fragment, 4 opens the second, and 2 and 3 go back. Kind 1 opens the FAQ page
 * unless a cover is shown, and any other value opens settings.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;

public final class FragmentActionListener implements View.OnClickListener {
	
	public final int kind;
    public final BaseFragment fragment;

    public FragmentActionListener(BaseFragment newFragment, int version) {
        this.kind = version;
        this.fragment = newFragment;
	}

    @Override
    public void onClick(View v) {
    	
    	switch (kind) {
    	
    	case 0:
            fragment.openFirstFragment();
            break;
            
    	case 1:
            if (!fragment.isCoverShown) {
                FaqFragment fragment = new FaqFragment();
                fragment.setArguments(new Bundle());
                this.fragment.replaceFragment(fragment, null);
            }

            break;
            
    	case 2:
            fragment.handleBackPress();
            break;

    	case 3:
            fragment.handleBackPress();
            break;

    	case 4:
            fragment.openSecondFragment();
            break;

    	case 5:
            fragment.openFirstFragment();
            break;

        default:
            // Unlike the FAQ case, settings open even while a cover is shown, because this branch
            // does not check isCoverShown.
            SettingsFragment fragment2 = new SettingsFragment();
            fragment2.setArguments(new Bundle());
            fragment.replaceFragment(fragment2, null);
            break;
    	}
   	}
}
