/*
 * Sends a change-order-product request for a product id. It maps ON_PRESALE to "presell" and
 * ON_SALE to "buy", then queues the call with the given callback.
 */
package com.syrator.time.util;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.ProductModel;
import com.syrator.time.net.http.api.OrderApi;

public class ProductSellApi {

    public static void sendSellRequest(String pid, ProductModel.SellType sellType, ProgressCallback<BaseResponse> progressCallback) {
        String type;

        if (sellType == ProductModel.SellType.ON_PRESALE) {
            type = "presell";
        } else if (sellType == ProductModel.SellType.ON_SALE) {
            type = "buy";
        } else {
            // Any other sell type, null included, returns before a request is made, so the
            // callback is never invoked.
            return;
        }

        HttpClient
                .getInstance()
                .create(OrderApi.class)
                .changeOrderProduct(pid, type)
                .enqueue(progressCallback);
    }

}
