package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of the app's links (nihaotime://page/<route>): each /page/<route> path, the screen it
 * opens and the types of the query parameters the screen reads as extras.
 */
public class ARouter$$Group$$page implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        routes.put("/page/chatdetail", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.ChatActivity.class, "/page/chatdetail", "page", new HashMap<String, Integer>() {{
            put("chatteruid", TypeKind.STRING.ordinal());
            put("chattername", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/chatlist", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.ConversationsActivity.class, "/page/chatlist", "page", null, -1, Integer.MIN_VALUE));
        routes.put("/page/productdetail", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.ProductDetailActivity.class, "/page/productdetail", "page", new HashMap<String, Integer>() {{
            put("id", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/exchangedetail", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.exchange.ExchangeDetailActivity.class, "/page/exchangedetail", "page", new HashMap<String, Integer>() {{
            put("id", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/dealrecord", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.TradeRecordListActivity.class, "/page/dealrecord", "page", new HashMap<String, Integer>() {{
            put("page", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/trademarket", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.market.MarketRecordListActivity.class, "/page/trademarket", "page", new HashMap<String, Integer>() {{
            put("page", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/personalexchangecenter", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.exchange.PersonalExchangeActivity.class, "/page/personalexchangecenter", "page", new HashMap<String, Integer>() {{
            put("productid", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/personalonlineallexchange", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.exchange.MediaListActivity.class, "/page/personalonlineallexchange", "page", new HashMap<String, Integer>() {{
            put("productid", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/recommendonlineallexchange", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.exchange.MediaListActivity.class, "/page/recommendonlineallexchange", "page", null, -1, Integer.MIN_VALUE));
        routes.put("/page/personalofflineallexchange", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.exchange.ExchangesOffLineActivity.class, "/page/personalofflineallexchange", "page", new HashMap<String, Integer>() {{
            put("productid", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/recommendofflineallexchange", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.exchange.ExchangesOfflineHotActivity.class, "/page/recommendofflineallexchange", "page", null, -1, Integer.MIN_VALUE));
        routes.put("/page/onlineexchangelist", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.InteractMediaActivity.class, "/page/onlineexchangelist", "page", null, -1, Integer.MIN_VALUE));
        routes.put("/page/offlineexchangelist", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.exchange.ProductsOffLineActivity.class, "/page/offlineexchangelist", "page", null, -1, Integer.MIN_VALUE));
        routes.put("/page/usertime", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.MyTimeActivity.class, "/page/usertime", "page", null, -1, Integer.MIN_VALUE));
        routes.put("/page/profile", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.MyActivity.class, "/page/profile", "page", null, -1, Integer.MIN_VALUE));
        routes.put("/page/staronlinequestion", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.star.StarOnlineQuestionActivity.class, "/page/staronlinequestion", "page", null, -1, Integer.MIN_VALUE));
        routes.put("/page/starofflineexchange", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.star.StarOfflineExchangeListActivity.class, "/page/starofflineexchange", "page", null, -1, Integer.MIN_VALUE));
        routes.put("/page/publishredpacket", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.sencondhand.SendBounsActivity.class, "/page/publishredpacket", "page", null, -1, Integer.MIN_VALUE));
        routes.put("/page/openredpacket", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.sencondhand.GetBonusInfoActivity.class, "/page/openredpacket", "page", new HashMap<String, Integer>() {{
            put("id", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/fleamarket", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.sencondhand.FleaMarketRouteActivity.class, "/page/fleamarket", "page", new HashMap<String, Integer>() {{
            put("productid", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/fleamarketlaunch", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.sencondhand.LaunchFleaTradeLoadingActivity.class, "/page/fleamarketlaunch", "page", new HashMap<String, Integer>() {{
            put("productid", TypeKind.STRING.ordinal());
            put("type", TypeKind.INT.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/fleamarketjoin", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.sencondhand.PreviewFleaOrderLoadingActivity.class, "/page/fleamarketjoin", "page", new HashMap<String, Integer>() {{
            put("orderid", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/offlineorderdetail", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.exchange.ExchangeSuccessActivity.class, "/page/offlineorderdetail", "page", new HashMap<String, Integer>() {{
            put("orderid", TypeKind.STRING.ordinal());
            put("type", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/offlineauctiondetail", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.auction.AuctionDetailActivity.class, "/page/offlineauctiondetail", "page", new HashMap<String, Integer>() {{
            put("id", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/offlineauctionlist", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.auction.AuctionActivity.class, "/page/offlineauctionlist", "page", new HashMap<String, Integer>() {{
            put("type", TypeKind.INT.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/offlinegroupdetail", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.exchange.ExchangeGroupDetailActivity.class, "/page/offlinegroupdetail", "page", new HashMap<String, Integer>() {{
            put("id", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        routes.put("/page/offlinegrouplist", RouteMeta.build(RouteType.ACTIVITY, com.syrator.time.ui.activity.exchange.ExchangeGroupListActivity.class, "/page/offlinegrouplist", "page", new HashMap<String, Integer>() {{
            put("type", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
    }
}
