/*
 * One listener class serves two spinners of a PersonalInfoFragment. Mode 0 writes the chosen
 * occupation, and any other mode the chosen prefecture, into the fragment's personalInfo, then
 * shows the matching validation message.
 */
package app.fragments;

import android.view.View;
import android.widget.AdapterView;

import helpers.MessageUtils;
import jp.alvorix.shoppass.genkisushi.R;

public final class SpinnerSelectionListener
  implements AdapterView.OnItemSelectedListener
{
  public final int mode;
  public final PersonalInfoFragment owner;
  
  public SpinnerSelectionListener(PersonalInfoFragment fragment, int mode)
  {
    this.mode = mode;
    this.owner = fragment;
  }
  
  private final void ignoreFirstSpinner(AdapterView<?> parent) {}
  
  private final void ignoreSecondSpinner(AdapterView<?> parent) {}
  
  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    int i = mode;
    if (i == 0)
    {
      PersonalInfoFragment fragment = owner;
      // Position 0 counts as no choice: the field is cleared to "" and an error is shown on the
      // label.
      if (position == 0)
      {
        fragment.personalInfo.setOccupation("");
        MessageUtils.showError(R.string.please_choose_one_item, fragment.binding.occupationTextView);
        return;
      }
      // Any other position stores the selected item's text and runs validation on it against the
      // same label.
      fragment.personalInfo.setOccupation(fragment.binding.occupationSpinner.getSelectedItem().toString());
      MessageUtils.validate(fragment.personalInfo.getOccupation(), fragment.binding.occupationTextView, false);
      return;
    }
    PersonalInfoFragment fragment = owner;
    if (position == 0)
    {
      fragment.personalInfo.setPrefecture("");
      MessageUtils.showError(R.string.please_choose_one_item, fragment.binding.prefecturesTextView);
      return;
    }
    fragment.personalInfo.setPrefecture(fragment.binding.prefectureSpinner.getSelectedItem().toString());
    MessageUtils.validate(fragment.personalInfo.getPrefecture(), fragment.binding.prefecturesTextView, false);
  }
  
  @Override
  public final void onNothingSelected(AdapterView<?> parent)
  {
    int i = mode;
  }
}
