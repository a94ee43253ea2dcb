/*
 * Builds FormBinding holders for three different screens, either by inflating a layout or by
 * wrapping an already inflated root. Each static factory looks up required child views by id in a
 * fixed order. It stops at the first one that is absent and throws a NullPointerException carrying
 * that id's resource name. Only the root, one "button" value and one content view are kept; every
 * other lookup only proves that the view exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b5.FooterBinding;

import jp.alvorix.shoppass.genkisushi.R;

public final class FormBinding {

  public final View rootView;


  public FormBinding(ViewGroup group, Button button, View rootView,
      View content) {
    this.button = button;
    this.rootView = rootView;
    this.content = content;
  }
  /**
   * Every factory here goes through this constructor. button receives a Button or a FooterBinding,
   * and content receives a WebView, LinearLayout or RecyclerView, all ViewGroup subclasses.
   */
  public FormBinding(LinearLayout rootView, Object button,
      ViewGroup content) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
  }
  /**
   * Declared as Object, so callers must cast it to the type of whichever factory built the holder.
   */
  public final Object button;
  public final View content;

  /**
   * Inflates layout_term_of_service with no parent and attachToRoot false. The footer binding
   * becomes button and the privacy web view becomes content.
   */
  public static FormBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.layout_term_of_service, null, false);
    // Set before each lookup so that, after a break, it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.include;
      View include = root.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Binding happens before the web view lookup, so an exception from FooterBinding.bind
      // surfaces before wv_privacy is checked.
      FooterBinding bindInclude = FooterBinding.bind(include);
        id = R.id.wv_privacy;
      WebView wvPrivacy = (WebView) root.findViewById(id);
      if (wvPrivacy == null) {
        break missingId;
      }
return new FormBinding((LinearLayout) root, bindInclude, wvPrivacy);

    }
    // Only reached via break. If the include exists but wv_privacy does not, id still equals
    // R.id.wv_privacy and the message ends with that resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  /**
   * Requires nine views in order but keeps only the next-fragment button and its layout. The root
   * must be a LinearLayout, or the cast in the constructor call throws ClassCastException.
   */
  public static FormBinding bindSurvey(View root) {
    int id;
    missingId: {
      id = R.id.btn_next_fragment_survey;
      Button btnNextFragmentSurvey = (Button) root.findViewById(id);
      if (btnNextFragmentSurvey == null) {
        break missingId;
      }

      id = R.id.btn_register_enter_email;
      Button btnRegisterEnterEmail = (Button) root.findViewById(id);
      if (btnRegisterEnterEmail == null) {
        break missingId;
      }

      id = R.id.ed_enter_email;
      EditText edEnterEmail = (EditText) root.findViewById(id);
      if (edEnterEmail == null) {
        break missingId;
      }

      id = R.id.layout_input_email;
      LinearLayout layoutInputEmail = (LinearLayout) root.findViewById(id);
      if (layoutInputEmail == null) {
        break missingId;
      }

      id = R.id.layout_next_fragment;
      LinearLayout layoutNextFragment = (LinearLayout) root.findViewById(id);
      if (layoutNextFragment == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView tvCouponName = (TextView) root.findViewById(id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = (TextView) root.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_is_registered;
      TextView tvEmailIsRegistered = (TextView) root.findViewById(id);
      if (tvEmailIsRegistered == null) {
        break missingId;
      }

      id = R.id.tv_message_register;
      TextView tvMessageRegister = (TextView) root.findViewById(id);
      if (tvMessageRegister == null) {
        break missingId;
      }

      return new FormBinding(
          (LinearLayout) root,
          btnNextFragmentSurvey,
          layoutNextFragment
      );
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  /**
   * lout_save is checked but not kept; the save button becomes button and the RecyclerView becomes
   * content.
   */
  public static FormBinding bindShopReplacement(View root) {
    int id;
    missingId: {
      id = R.id.bt_save;
      Button btSave = (Button) root.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.lout_save;
      RelativeLayout loutSave = (RelativeLayout) root.findViewById(id);
      if (loutSave == null) {
        break missingId;
      }

      id = R.id.recycle_shop_replacement;
      RecyclerView recycleShopReplacement = (RecyclerView) root.findViewById(id);
      if (recycleShopReplacement == null) {
        break missingId;
      }

      return new FormBinding((LinearLayout) root, btSave, recycleShopReplacement);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
