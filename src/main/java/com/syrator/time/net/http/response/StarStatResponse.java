/*
 * Decodes grouped statistics: each StatTitleModel in data is a title with a color string and its
 * own list of name/value StatModel rows. The two item types, TYPE_TITLE and TYPE_STAT, let titles
 * and rows be told apart when they share one typed list.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.ItemTyped;

import java.util.List;

/**
 * 明星数据
 */
public class StarStatResponse extends BaseResponse {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_STAT = 1;
    public List<StatTitleModel> data;

    public static class TitleModel implements BaseObject, ItemTyped {

        public String title;
        public String color;//	16进制

        @Override
        public int getItemType() {
            return TYPE_TITLE;
        }
    }

    public static class StatModel implements BaseObject, ItemTyped {

        public String name;
        public String value;

        @Override
        public int getItemType() {
            return TYPE_STAT;
        }
    }

    public static class StatTitleModel extends TitleModel {

        /**
         * This nested data is separate from the response's own data list, and each title owns its
         * rows.
         */
        public List<StatModel> data;
    }


}
