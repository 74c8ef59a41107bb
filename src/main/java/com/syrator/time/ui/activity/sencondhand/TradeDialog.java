/*
 * Shows a progress dialog, which touches outside it do not close, while flea-market trade details
 * load, then opens the buy or sell screen with the returned data. The static show methods build
 * and display the dialog; onStart, run when the dialog appears, registers a dismiss listener and
 * starts the request. The live call is kept in request so dismissing the dialog can cancel it.
 * tradeType travels from the factory methods into the API call and then picks the screen opened on
 * success: 1 for buy, 2 for sell. When tradeId is empty, an order lookup by orderId is tried
 * instead.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.event.TradeInfoLoadedEvent;
import com.syrator.time.net.http.api.FleaMarketApi;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;
import com.syrator.time.net.http.response.FleaOrderInfoResponse;
import com.syrator.time.net.http.response.FleaTradeInfoResponse;
import com.syrator.time.ui.widget.TimeProgressDialog;

public class TradeDialog extends TimeProgressDialog {

  public static TradeDialog showBuyDialog(Context context, String tradeId) {
    return show(context, tradeId, 1);
  }

  public static TradeDialog showSellDialog(Context context, String tradeId) {
    return show(context, tradeId, 2);
  }

  /**
   * A tradeType other than 1 or 2 is still sent to the API, but on success no screen opens; only
   * the loaded event is posted.
   */
  public static TradeDialog show(Context context, String tradeId, int tradeType) {
    TradeDialog dialog = new TradeDialog(context, tradeId, tradeType);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    return dialog;
  }

  private String tradeId;
  private int tradeType;
  /**
   * Holds the in-flight call from setupWindow or loadOrder so the dismiss listener can cancel it;
   * null when nothing is pending.
   */
  private NihaoCall request;
  private String orderId;

  private TradeDialog(Context context, String tradeId, int tradeType) {
    super(context);
    this.tradeId = tradeId;
    this.tradeType = tradeType;
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Set again on every onStart, replacing any earlier listener; it cancels the stored call and
    // clears the field, so a second dismiss does nothing.
    setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (request != null) {
          request.cancel();
          request = null;
        }
      }
    });

    // tradeId takes precedence: with both ids set only the trade request runs, and with neither no
    // request starts and the dialog stays shown.
    if (!TextUtils.isEmpty(tradeId)) {
      setupWindow();
    } else if (!TextUtils.isEmpty(orderId)) {
      loadOrder(orderId);
    }
  }

  private void loadOrder(String orderId) {
    request = HttpClient.getInstance().create(FleaMarketApi.class).getFleaOrderInfo(orderId);
    request.enqueue(new ProgressCallback<FleaOrderInfoResponse>() {
      @Override
      public void onStart() {
        // dismiss is wrapped so that any exception it throws is printed and swallowed instead of
        // escaping the callback.
        try {
          dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public boolean onResult(int code, @Nullable FleaOrderInfoResponse response, @Nullable Throwable throwable) {
        // The server's error message is shown only when a response body came back; a null response
        // shows nothing.
        if (response != null) {
          ToastUtils.show(response.getErrorMessage());
        }
        return false;
      }

      @Override
      public void onSuccess(FleaOrderInfoResponse response) {
        if (response != null && response.data != null) {
          PreviewFleaOrderActivity.start(getContext(), response.data);
        }
      }
    });
  }

  private void setupWindow() {
    request = HttpClient.getInstance().create(FleaMarketApi.class)
        .getFleaTradeInfo(tradeId, tradeType);

    request.enqueue(new ProgressCallback<FleaTradeInfoResponse>() {
      @Override
      public void onStart() {
        try {
          dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onSuccess(FleaTradeInfoResponse response) {
        // Example: showBuyDialog sets tradeType 1, so getFleaTradeInfo(tradeId, 1) is sent and its
        // data opens LaunchBuyActivity; a null body or null data skips the launch.
        if (response != null && response.data != null) {
          if (tradeType == 1) {
            LaunchBuyActivity.start(getContext(), response.data);
          } else if (tradeType == 2) {
            LaunchSellActivity.launch(getContext(), response.data);
          }
        }

        // Posted even when the data was missing or no screen matched the type.
        EventBusManager.getInstance().post(new TradeInfoLoadedEvent());
      }

      @Override
      public boolean onResult(int code, @Nullable FleaTradeInfoResponse response, @Nullable Throwable throwable) {
        if (response != null) {
          ToastUtils.show(response.getErrorMessage());
        }

        return false;
      }
    });
  }
}
