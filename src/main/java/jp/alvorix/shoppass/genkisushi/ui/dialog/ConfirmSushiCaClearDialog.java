/*
 * Asks the user to confirm clearing the stored card registration. OK starts a new SushiCaClearTask
 * for this dialog, and cancel only dismisses. The static postDeleteRequest builds a JSON body from
 * the app token, the member code, the app version code, the login flag and the stored card number
 * and PIN. It posts that body and returns the response text. Because OkHttp's execute blocks, the
 * request must run off the main thread, and the dialog must still be attached to an activity.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import base.BaseDialogFragment;
import dialogs.SushiCaClearTask;

import java.io.IOException;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;

import org.json.JSONObject;

import helpers.CommonUtils;

public class ConfirmSushiCaClearDialog
  extends BaseDialogFragment
{
  public ConfirmSushiCaClearDialog() {}
  
  // Posts the SushiCa registration delete request and returns the response body.
  public static String postDeleteRequest(ConfirmSushiCaClearDialog dialog)
    throws IOException
  {
    // Throws NullPointerException right away if dialog is null.
    dialog.getClass();
    Token token = App.instance.getToken();
    String cardNo = CommonUtils.getSushicaCardNo();
    String userCode = "";
    // A null card number or PIN becomes an empty string in the body.
    if (cardNo != null) {
      cardNo = CommonUtils.getSushicaCardNo();
    } else {
      cardNo = "";
    }
    String pinNo;
    if (CommonUtils.getSushicaPinNo() != null) {
      pinNo = CommonUtils.getSushicaPinNo();
    } else {
      pinNo = "";
    }
    // A null member code leaves userCode as the empty string.
    String memberUserCode = Member.findMember().getCodeOfCoupon();
    if (memberUserCode != null) {
      userCode = memberUserCode;
    }
    String loginFlag = String.valueOf(CommonUtils.getLoginFlag());
    JSONObject json = new JSONObject();
    try
    {
      // getActivity() returns null once the fragment is detached, and the resulting exception is
      // caught below.
      long versionCode = dialog.getActivity().getPackageManager().getPackageInfo(dialog.getActivity().getPackageName(), 0).versionCode;
      json.put("appToken", token.getToken());
      json.put("userCode", userCode);
      // versionCode is an int widened to long, so it goes into the JSON as a number, while
      // loginFlg goes in as its string form.
      json.put("version", versionCode);
      json.put("loginFlg", loginFlag);
      json.put("sushicaCardNo", cardNo);
      json.put("sushicaPinNo", pinNo);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    json.toString();
    RequestBody body = RequestBody.create(mediaType, json.toString());
    Request request = new Request.Builder().url("https://takeout.shop.example/api/sushica/registry/delete").post(body).build();
    // execute() is synchronous and returns a response for any HTTP status, so the caller receives
    // the body text of an error reply too.
    return new OkHttpClient().newCall(request).execute().body().string();
  }
  
  @OnClick({2131296342, 2131296338})
  public void OnClick(View view)
  {
    int id = view.getId();
    if (id != R.id.bt_cancel)
    {
      if (id == R.id.bt_ok) {
        // A new task is created on each click because an AsyncTask instance can be executed only
        // once.
        new SushiCaClearTask(this).execute(new Void[0]);
      }
    }
    else {
      dismiss();
    }
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle bundle)
  {
    Dialog dialog = new Dialog(getContext());
    // no title bar, full screen
    dialog.getWindow().requestFeature(1);
    dialog.getWindow().setFlags(1024, 1024);
    dialog.setContentView(R.layout.dialog_confirm_sushica_clear);
    ButterKnife.bind(this, dialog);
    dialog.show();
    return dialog;
  }
  
  public final void showDialog(FragmentManager manager)
  {
    super.show(manager, "ConfirmSushiCaClearDialog");
  }
  
  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
  }
  
  @Override
  public final void onDismiss(DialogInterface dialogInterface)
  {
    super.onDismiss(dialogInterface);
  }
}
