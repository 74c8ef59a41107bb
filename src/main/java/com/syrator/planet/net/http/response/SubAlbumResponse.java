/*
 * Server response listing subscribed albums, with a next cursor for paging. Each item is a
 * subscription record holding its album and a pay_type code. Two helpers turn that code into label
 * display: whether to hide the label, and which string resource to show.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.model.Album;
import com.syrator.time.R;

import java.util.List;

public class SubAlbumResponse extends BaseResponse {
    public DataEntity data;

    public static class DataEntity implements BaseObject {
        public String next;
        public List<SubAlbumItem> list;
    }

    public static class SubAlbumItem implements BaseObject {
        public static final int FMPayType_Free = 0;
        public static final int FMPayType_Once = 1;
        public static final int FMPayType_Year = 2;
        public static final int FMPayType_Month = 3;
        public static final int FMPayType_Recharge = 4;

        public String id;
        public String sub_uid;
        public String pub_uid;
        public String transaction_id;
        public String pay_method;
        public String album_id;
        public String created_at;
        public Album album;
        public int pay_type;

        public long starttime;
        public long deadline;

        /**
         * Hidden for every pay type except Free (0) and Once (1). For example, Year (2) gives
         * true.
         */
        public boolean freeLabelShouldHidden() {
            return !(pay_type == FMPayType_Free || pay_type == FMPayType_Once);
        }

        /**
         * Agrees with freeLabelShouldHidden: a shown label gets a string resource id, and a hidden
         * one gets 0. For example, pay_type 3 is hidden and returns 0.
         */
        public int freeString() {
            if (pay_type == FMPayType_Free) {
                return R.string.album_details_free;
            } else if (pay_type == FMPayType_Once) {
                return R.string.one_time_pay;
            } else {
                return 0;
            }
        }
    }
}
