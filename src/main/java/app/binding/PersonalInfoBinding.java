/*
 * Binds the personal-information form into a holder of ten typed views plus its RelativeLayout
 * root. bind checks 16 ids in order, casting each result, and throws a NullPointerException naming
 * the first missing id's resource. Six lookups are presence checks only: the save layout, the
 * description text, the three radio buttons and the toolbar. The toolbar view is also passed
 * through FooterBinding.bind, whose result is dropped.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import b5.FooterBinding;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.customview.CustomSpinner;

/**
 * Fields are final and public and are set once by the constructor, which does no null checks; bind
 * is the only place presence is enforced.
 */
public final class PersonalInfoBinding {
  public final RelativeLayout rootView;

  public final ImageView deleteImageView;

  public final TextView birthDayTextView;

  public final Button saveButton;

  public final EditText phoneEditText;

  public final ScrollView mainScrollView;

  /**
   * Both spinners are CustomSpinner, so the views at personal_info_occupation_spinner and
   * personal_info_prefecture_spinner must be that class or bind throws ClassCastException.
   */
  public final CustomSpinner occupationSpinner;

  public final CustomSpinner prefectureSpinner;

  /**
   * Only the group is kept. The female, male and uncheck RadioButtons are not stored, so from the
   * holder they are reachable only through this group.
   */
  public final RadioGroup genderRadioGroup;

  public final TextView occupationTextView;

  public final TextView prefecturesTextView;

  public PersonalInfoBinding(RelativeLayout rootView, ImageView deleteImageView,
      TextView birthDayTextView, Button saveButton,
      EditText phoneEditText, ScrollView mainScrollView,
      CustomSpinner occupationSpinner, CustomSpinner prefectureSpinner,
      RadioGroup genderRadioGroup, TextView occupationTextView,
      TextView prefecturesTextView) {
    this.rootView = rootView;
    this.deleteImageView = deleteImageView;
    this.birthDayTextView = birthDayTextView;
    this.saveButton = saveButton;
    this.phoneEditText = phoneEditText;
    this.mainScrollView = mainScrollView;
    this.occupationSpinner = occupationSpinner;
    this.prefectureSpinner = prefectureSpinner;
    this.genderRadioGroup = genderRadioGroup;
    this.occupationTextView = occupationTextView;
    this.prefecturesTextView = prefecturesTextView;
  }

  /**
   * If several ids are missing, only the first in this sequence is named. With both iv_delete and
   * personal_info_edt_phone absent, the break happens at iv_delete. The root must be a
   * RelativeLayout, or the constructor call throws ClassCastException.
   */
  public static PersonalInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_delete;
      ImageView deleteImageView = (ImageView) rootView.findViewById(id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.lout_save;
      RelativeLayout loutSave = (RelativeLayout) rootView.findViewById(id);
      if (loutSave == null) {
        break missingId;
      }

      id = R.id.personal_info_birth_day;
      TextView birthDayTextView = (TextView) rootView.findViewById(id);
      if (birthDayTextView == null) {
        break missingId;
      }

      id = R.id.personal_info_btn_save;
      Button saveButton = (Button) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.personal_info_description;
      TextView personalInfoDescription = (TextView) rootView.findViewById(id);
      if (personalInfoDescription == null) {
        break missingId;
      }

      id = R.id.personal_info_edt_phone;
      EditText phoneEditText = (EditText) rootView.findViewById(id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.personal_info_female;
      RadioButton personalInfoFemale = (RadioButton) rootView.findViewById(id);
      if (personalInfoFemale == null) {
        break missingId;
      }

      id = R.id.personal_info_main_scroll_view;
      ScrollView mainScrollView = (ScrollView) rootView.findViewById(id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.personal_info_male;
      RadioButton personalInfoMale = (RadioButton) rootView.findViewById(id);
      if (personalInfoMale == null) {
        break missingId;
      }

      id = R.id.personal_info_occupation_spinner;
      CustomSpinner occupationSpinner = (CustomSpinner) rootView.findViewById(id);
      if (occupationSpinner == null) {
        break missingId;
      }

      id = R.id.personal_info_prefecture_spinner;
      CustomSpinner prefectureSpinner = (CustomSpinner) rootView.findViewById(id);
      if (prefectureSpinner == null) {
        break missingId;
      }

      id = R.id.personal_info_radio_grp_gender;
      RadioGroup genderRadioGroup = (RadioGroup) rootView.findViewById(id);
      if (genderRadioGroup == null) {
        break missingId;
      }

      id = R.id.personal_info_txt_occupation;
      TextView occupationTextView = (TextView) rootView.findViewById(id);
      if (occupationTextView == null) {
        break missingId;
      }

      id = R.id.personal_info_txt_prefectures;
      TextView prefecturesTextView = (TextView) rootView.findViewById(id);
      if (prefecturesTextView == null) {
        break missingId;
      }

      id = R.id.personal_info_uncheck;
      RadioButton personalInfoUncheck = (RadioButton) rootView.findViewById(id);
      if (personalInfoUncheck == null) {
        break missingId;
      }

      id = R.id.rl_toolbar_default;
      // Fetched as a plain View with no cast, since it goes to FooterBinding.bind rather than into
      // a field.
      View rlToolbarDefault = rootView.findViewById(id);
      if (rlToolbarDefault == null) {
        break missingId;
      }
      // The return value is discarded; any exception this call throws propagates out of this
      // method before the holder is built.
      FooterBinding.bind(rlToolbarDefault);

      return new PersonalInfoBinding((RelativeLayout) rootView, deleteImageView, birthDayTextView,
          saveButton, phoneEditText, mainScrollView, occupationSpinner, prefectureSpinner,
          genderRadioGroup, occupationTextView, prefecturesTextView);
    }
    // Only reached via break. A missing rl_toolbar_default leaves id at R.id.rl_toolbar_default,
    // so FooterBinding.bind is never called and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
