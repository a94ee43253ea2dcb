/*
 * Asks the user to agree to the terms and privacy policy. It inflates and checks a layout with an
 * agree button, a description and a title bar, then sets the title to both document names joined
 * by a middle dot. The description text gets a LinkSpan over each name where it appears: the terms
 * span is built with true and the privacy span with false. The description view also gets a text
 * color, a link movement method and a transparent highlight. The agree button is wired to
 * FragmentClickListener mode 7. A missing required view throws with that view's resource name, and
 * failures while setting up text are ignored.
 */
package jp.alvorix.shoppass.genkisushi.ui.activities;

import listeners.FragmentClickListener;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;


import helpers.LinkSpan;

import jp.alvorix.shoppass.genkisushi.R;

import app.binding.FormBinding;

public class TermOfServicePrivacyPolicyActivity extends BaseActivity {
    public FormBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), true);
        View view = this.getLayoutInflater().inflate(R.layout.layout_term_of_service_privacy_policy, null, false);
        // Same lookup pattern as the splash screen: id tracks the view being checked, so the
        // exception names the first child that is missing.
        int id = R.id.bt_agree;
        Button button = (Button) view.findViewById(R.id.bt_agree);
        if (button != null) {
            id = R.id.include;
            if ((RelativeLayout) view.findViewById(R.id.include) != null) {
                id = R.id.ll_button;
                if ((LinearLayout) view.findViewById(R.id.ll_button) != null) {
                    id = R.id.tv_description;
                    TextView textView = (TextView) view.findViewById(R.id.tv_description);
                    if (textView != null) {
                        id = R.id.tv_title_nav;
                        TextView textView2 = (TextView) view.findViewById(R.id.tv_title_nav);
                        if (textView2 != null) {
                            this.binding = new FormBinding((RelativeLayout) view, button, textView, textView2);
                            this.setContentView((RelativeLayout) view);

                            try {
                                String descriptionFourth = getString(R.string.description_fourth_slide);
                                String termOfService = this.getString(R.string.term_of_service);
                                String privacyPolicy = this.getString(R.string.privacy_policy);
                                TextView tvTitleNav = (TextView) this.binding.content;
                                tvTitleNav.setText(termOfService + " ・ " + privacyPolicy);
                                // indexOf gives the first occurrence. For example, a name of
                                // length 4 found at index 10 gives a span from 10 to 14.
                                int locationTermOfService = descriptionFourth.indexOf(termOfService);
                                int locationTermOfServiceEnd = locationTermOfService + termOfService.length();
                                int locationPrivacy = descriptionFourth.indexOf(privacyPolicy);
                                int locationPrivacyEnd = locationPrivacy + privacyPolicy.length();
                                SpannableString stringDescription = new SpannableString(descriptionFourth);
                                // A name absent from the description gives start -1. setSpan then
                                // throws, the inner catch swallows it, and that name is left
                                // without a link.
                                LinkSpan termServiceSpannable = new LinkSpan(this, true);

                                try {
                                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
                                    // outside the span.
                                    stringDescription.setSpan(termServiceSpannable, locationTermOfService,
                                            locationTermOfServiceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception ignored) {
                                }

                                LinkSpan privacyPolicySpannable = new LinkSpan(this, false);

                                try {
                                    stringDescription.setSpan(privacyPolicySpannable, locationPrivacy,
                                            locationPrivacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception ignored) {
                                }

                                // The view in the binding's rootView slot receives the spanned
                                // description.
                                TextView descriptionView = (TextView) this.binding.rootView;
                                descriptionView.setText(stringDescription);
                                TextView desView = (TextView) this.binding.rootView;
                                desView.setTextColor(ContextCompat.getColor(this.getBaseContext(), R.color.color_title_shop_coupon_name));
                                desView = (TextView) this.binding.rootView;
                                // The link movement method lets the text view route taps on its
                                // spans. The transparent highlight hides the tap highlight color.
                                desView.setMovementMethod(LinkMovementMethod.getInstance());
                                desView = (TextView) this.binding.rootView;
                                desView.setHighlightColor(Color.TRANSPARENT);
                                ((Button) this.binding.button).setOnClickListener(new FragmentClickListener(this, 7));
                            } catch (Exception ignored) {
                            }

                            // Returning here skips the throw below, which only runs when a
                            // required view was not found.
                            return;
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
