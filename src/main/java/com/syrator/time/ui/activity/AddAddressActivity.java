/*
 * Shows a form for a recipient name, phone and address plus a usual-address checkbox, and is used
 * both to add a new address and to edit an existing one. start and startEdit both put an "item"
 * extra, which is null or the model to edit. onCreate reads it into model and, when it is present,
 * prefills the form through fillForm. The confirm click checks the three trimmed fields in order,
 * then sends them through UserApi.editAddress, adding the model's id only in edit mode, and closes
 * the screen when the call succeeds.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.model.AddressModel;
import com.syrator.time.net.http.api.UserApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增地址页Activity
 */
public class AddAddressActivity extends BaseActivity {
  @BindView(R.id.title) NHTitleBar mTitle;
  @BindView(R.id.name_edit) EditText mNameEdit;
  @BindView(R.id.phone_edit) EditText mPhoneEdit;
  @BindView(R.id.address_edit) EditText mAddressEdit;
  @BindView(R.id.check) CheckBox mCheck;

  /**
   * Address being edited; null means the screen adds a new address. It is read once in onCreate
   * and used by onClick to choose the request branch.
   */
  private AddressModel model;

  public static void start(Context context) {
    Intent i = new Intent(context, AddAddressActivity.class);
    Bundle bundle = new Bundle();
    // The key is stored with a null value, so onCreate still finds extras and getParcelable
    // returns null, which selects add mode.
    bundle.putParcelable("item", null);
    i.putExtras(bundle);
    context.startActivity(i);
  }

  public static void startEdit(Context context, AddressModel model) {
    Intent i = new Intent(context, AddAddressActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("item", model);
    i.putExtras(bundle);
    context.startActivity(i);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_address);
    ButterKnife.bind(this);

    mTitle.setLeftBtnListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    mTitle.setup();

    // Both start and startEdit put a bundle, so getExtras is non-null when the screen is launched
    // through them.
    model = getIntent().getExtras().getParcelable("item");
    if (model != null) {
      fillForm();
    }
  }

  private void fillForm() {
    mNameEdit.setText(model.name);
    mPhoneEdit.setText(model.phone);
    mAddressEdit.setText(model.address);
    // is_usual maps straight to the checkbox, which onClick sends back as "1" or "0".
    mCheck.setChecked(model.is_usual);
  }

  @OnClick(R.id.confirm_btn) public void onClick() {
    // Values are trimmed first, so input made only of spaces counts as empty in the checks below.
    String name = mNameEdit.getText().toString().trim();
    String phone = mPhoneEdit.getText().toString().trim();
    String address = mAddressEdit.getText().toString().trim();
    // Only the first missing field is reported; for example, an empty name together with an empty
    // phone shows just the name hint.
    if (TextUtils.isEmpty(name)) {
      ToastUtils.show(getString(R.string.receive_name_hint));
    } else if (TextUtils.isEmpty(phone)) {
      ToastUtils.show(getString(R.string.contact_phone_hint));
    } else if (TextUtils.isEmpty(address)) {
      ToastUtils.show(getString(R.string.receive_address_hint));
    } else if (model == null) {
      Map<String, String> map = new HashMap<String, String>();
      map.put("name", name);
      map.put("address", address);
      map.put("phone", phone);
      map.put("is_usual", mCheck.isChecked() ? "1" : "0");
      HttpClient.getInstance().create(UserApi.class).editAddress(map).enqueue(new ResultCallback<BaseResponse>() {
        @Override public void onSuccess(BaseResponse data) {
          ToastUtils.show("成功");
          finish();
        }

        @Override public boolean onResult(int errorCode, @Nullable BaseResponse response, @Nullable Throwable throwable) {
          return false;
        }
      });
    } else {
      Map<String, String> map = new HashMap<String, String>();
      // Only the edit branch sends the id; the other keys are the same as in the add branch.
      map.put("id", model.id);
      map.put("name", name);
      map.put("address", address);
      map.put("phone", phone);
      map.put("is_usual", mCheck.isChecked() ? "1" : "0");
      HttpClient.getInstance()
          .create(UserApi.class)
          .editAddress(map)
          .enqueue(new ResultCallback<BaseResponse>() {
            @Override public void onSuccess(BaseResponse data) {
              finish();
            }

            @Override public boolean onResult(int errorCode, @Nullable BaseResponse response, @Nullable Throwable throwable) {
              return false;
            }
          });
    }
  }
}
