/*
 * Asks the user to confirm sending the card number. OK starts a new SushiCaNumberSendTask for this
 * dialog, and cancel dismisses. The static sendNumberRequest builds a GET URL whose query carries
 * the app token, the member code, the login flag, an OS type and the version code. It performs
 * that request synchronously and returns the response text. Unlike the clear request, no card
 * number or PIN is sent. Because the call blocks, it must run off the main thread, and it needs
 * the fragment attached to an activity.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import base.BaseDialogFragment;
import dialogs.SushiCaNumberSendTask;

import java.io.IOException;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;

import helpers.CommonUtils;

public class ConfirmSushiCaNumberSendDialog
  extends BaseDialogFragment
{
  public ConfirmSushiCaNumberSendDialog() {}
  
  // Requests the SushiCa number to be sent and returns the response body.
  public static String sendNumberRequest(ConfirmSushiCaNumberSendDialog dialog)
    throws IOException
  {
    // Throws NullPointerException at once if dialog is null.
    dialog.getClass();
    String userCode = "";
    String url;
    try
    {
      // Every step that can fail while building the URL, including a detached fragment making
      // getActivity() return null, is inside this try.
      Token token = App.instance.getToken();
      String memberUserCode = Member.findMember().getCodeOfCoupon();
      // A null member code leaves userCode as the empty string, which becomes "userCode=" with an
      // empty value in the query.
      if (memberUserCode != null) {
        userCode = memberUserCode;
      }
      PackageManager packageManager = dialog.getActivity().getPackageManager();
      String packageName = dialog.getActivity().getPackageName();
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
      String loginFlag = String.valueOf(CommonUtils.getLoginFlag());
      long versionCode = packageInfo.versionCode;
      Uri uri = Uri.parse("https://takeout.shop.example/api/sushica/mobile/numberSend");
      Uri.Builder builder = new Uri.Builder();
      builder.scheme(uri.getScheme());
      builder.authority(uri.getAuthority());
      // Only the scheme, authority and path are copied from the parsed base, so any query already
      // in that string would be dropped. Each parameter is then appended in URL-encoded form.
      builder.path(uri.getPath());
      builder.appendQueryParameter("appToken", token.getToken());
      builder.appendQueryParameter("userCode", userCode);
      builder.appendQueryParameter("loginFlg", loginFlag);
      builder.appendQueryParameter("osType", "android");
      // Concatenating with an empty string turns the numeric version code into text; for example,
      // 42 becomes "42".
      StringBuilder version = new StringBuilder();
      version.append("");
      version.append(versionCode);
      builder.appendQueryParameter("version", version.toString());
      url = builder.build().toString();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      url = null;
    }
    Request request = new Request.Builder().url(url).build();
    // execute() blocks until the reply arrives and returns a response for any HTTP status, so the
    // body of an error reply is returned as text.
    return new OkHttpClient().newCall(request).execute().body().string();
  }
  
  @OnClick({2131296342, 2131296338})
  public void OnClick(View view)
  {
    int id = view.getId();
    if (id != R.id.bt_cancel)
    {
      if (id == R.id.bt_ok) {
        // A fresh task is needed on each click because an AsyncTask instance can be executed only
        // once.
        new SushiCaNumberSendTask(this).execute(new Void[0]);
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
    dialog.setContentView(R.layout.dialog_confirm_sushica_number_send);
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
