/*
 * Carries what the server offers for a top-up: whether and where to show a payment QR code, the
 * amounts to pick from, the bank-card minimum and the payment clients. The two getters turn a
 * missing client list and the integer bank-card flag into values the screen can use directly.
 */
package com.syrator.time.net.http.response.v2;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * What the top-up screen offers: the payment clients, the amounts to pick from, the bank-card
 * minimum (cents) and the QR code to pay with.
 */
public class RechargeResponseV2 extends BaseResponse {
    public DataEntity data;

    public static class DataEntity implements BaseObject {
        public int is_show_qrcode;
        public String qrcode_url;
        public String qrcode_save_url;
        public String bankcard_min_money;
        public List<String> money_list;
        public List<PayClientModel> clients;
        public int bankcard;

        public List<PayClientModel> getClients() {
            // A missing list gives a new empty list on each call, so callers can iterate without a
            // null check, but items added to that list are not kept.
            return clients == null ? new ArrayList<PayClientModel>() : clients;
        }

        public boolean has_bankcard() {
            // Only the value 1 enables the bank card; 0 or any other value gives false.
            return bankcard == 1;
        }
    }

    public static class PayClientModel implements BaseObject {
        public String name;
        public String client;
        public boolean isSelected;
        public String imgUrl;
        public int imgRes;

        public PayClientModel(String name, String client, int imgRes, String imgUrl) {
            this.name = name;
            this.client = client;
            this.imgRes = imgRes;
            this.imgUrl = imgUrl;
        }
    }
}
