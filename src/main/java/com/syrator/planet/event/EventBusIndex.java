/*
 * Static table telling EventBus which methods of each subscriber class take which event type, so
 * registering those classes needs no scan for @Subscribe annotations. The static block fills one
 * class-keyed map when the class loads. EventBusManager hands an instance to the bus builder, and
 * the bus asks getSubscriberInfo about each class it registers. Each entry names a method by
 * string, its single parameter type and MAIN delivery, so the strings must match declared method
 * names exactly. A class without an entry gets null back and is scanned by reflection instead.
 */
package com.syrator.planet.event;

import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.planet.ui.activity.profile.AccountInfomationActivity;
import com.syrator.time.event.MediaHolder;
import com.syrator.time.event.MediaWrapper;
import com.syrator.time.event.StringHolder;
import com.syrator.time.event.FlaggedTextHolder;
import com.syrator.time.event.BuyEvent;
import com.syrator.time.event.BuySuccessEvent;
import com.syrator.time.event.PublishRequestHolder;
import com.syrator.time.event.ColorHolder;
import com.syrator.time.event.StickerFileHolder;
import com.syrator.time.event.BonusHolder;
import com.syrator.time.event.TextValueHolder;
import com.syrator.time.event.TradeConfigEvent;
import com.syrator.time.event.CountHolder;
import com.syrator.time.event.BalanceChangedEvent;
import com.syrator.time.event.AddressHolder;
import com.syrator.time.event.FleaOrderHolder;
import com.syrator.time.event.IdCardHolder;
import com.syrator.time.event.IntHolder;
import com.syrator.time.event.BankCardHolder;
import com.syrator.time.event.mqtt.MqttMessageHolder;
import com.syrator.time.ui.activity.AddBankcardActivity;
import com.syrator.time.ui.activity.AddressListActivity;
import com.syrator.time.ui.activity.AssertsManagerActivity;
import com.syrator.time.ui.activity.ChatActivity;
import com.syrator.time.ui.activity.ConversationsActivity;
import com.syrator.time.ui.activity.InteractMediaActivity;
import com.syrator.time.ui.activity.MyActivity;
import com.syrator.time.ui.activity.ProductDetailActivity;
import com.syrator.time.ui.activity.TopupActivity;
import com.syrator.time.ui.activity.WithdrawActivity;
import com.syrator.time.ui.activity.auction.AuctionDetailActivity;
import com.syrator.time.ui.activity.exchange.ExchangeDetailActivity;
import com.syrator.time.ui.activity.exchange.ExchangeTimeActivity;
import com.syrator.time.ui.activity.exchange.MediaListActivity;
import com.syrator.time.ui.activity.exchange.PersonalExchangeActivity;
import com.syrator.time.ui.activity.market.MarketBuyActivity;
import com.syrator.time.ui.activity.play.BaseMediaViewerActivity;
import com.syrator.time.ui.activity.publish.BasePublishActivity;
import com.syrator.time.ui.activity.sencondhand.ChooseStarActivity;
import com.syrator.time.ui.activity.star.StarOnlineQuestionActivity;
import com.syrator.time.ui.fragment.ExchangeCenterFragment;
import com.syrator.time.ui.fragment.MainFragment;
import com.syrator.time.ui.fragment.PurchasedFragment;
import com.syrator.time.ui.fragment.StarMainFragment;
import com.syrator.time.ui.fragment.market.BaseMarketFragment;
import com.syrator.time.ui.fragment.market.FleaMarketFragment;
import com.syrator.time.ui.fragment.market.MarketDetailPageThreeFragment;
import com.syrator.time.ui.fragment.play.MediaPlayerFragment;
import com.syrator.time.ui.widget.PaymentModeView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * 事件订阅者索引，按订阅类查找订阅方法
 */
public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by exact subscriber class; written only in the static block and only read afterwards.
     * Every EventBusIndex instance shares this one map.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {

        // Two methods here take PublishRequestHolder; their names differ, so EventBus keeps both,
        // and each post of that type calls mediaAnswered and onEventUpdate on a registered
        // instance.
        addSubscriberInfo(new SimpleSubscriberInfo(
                StarOnlineQuestionActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("mediaUpdated", MediaWrapper.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("mediaAnswered", PublishRequestHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventUpdate", PublishRequestHolder.class, ThreadMode.MAIN),
        }));

        // BuySuccessEvent also reaches ExchangeDetailActivity, ExchangeTimeActivity and
        // AuctionDetailActivity; MainFragment and PurchasedFragment take BuyEvent. Every registered
        // subscriber gets each post.
        addSubscriberInfo(new SimpleSubscriberInfo(
                ProductDetailActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("buySuccess", BuySuccessEvent.class, ThreadMode.MAIN),
        }));

        // BalanceChangedEvent reaches only this class in the index; onBindPhone takes the
        // BindPhoneEvent from the time.event package, named in full because it is not imported.
        addSubscriberInfo(new SimpleSubscriberInfo(
                AssertsManagerActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("updateBalance", BalanceChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onBindPhone", com.syrator.time.event.BindPhoneEvent.class, ThreadMode.MAIN)
        }));

        // onConversationRead is also listed for StarMainFragment, so one TextHolder post reaches
        // both classes when both are registered.
        addSubscriberInfo(new SimpleSubscriberInfo(
                ConversationsActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onConversationRead", com.syrator.time.event.TextHolder.class, ThreadMode.MAIN),
        }));

        // Entry for a base activity: when a subclass registers, EventBus walks up its superclasses
        // and queries this index for each, so these three methods are found through
        // BasePublishActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(
                BasePublishActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("showUndoButton", com.syrator.time.event.ShowUndoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("selectColor", ColorHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("selectSticker", StickerFileHolder.class, ThreadMode.MAIN),
        }));

        // mediaViewed with StringHolder is listed for five classes: this one,
        // ExchangeCenterFragment, PersonalExchangeActivity, ChatActivity and
        // InteractMediaActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(
                MediaListActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("mediaViewed", StringHolder.class, ThreadMode.MAIN),
        }));

        // chooseComplete is the only index entry that takes ChooseCompleteEvent.
        addSubscriberInfo(new SimpleSubscriberInfo(ChooseStarActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("chooseComplete", com.syrator.time.event.ChooseCompleteEvent.class, ThreadMode.MAIN),
        }));

        // UserInfoChangedEvent comes here and to MyActivity under a different method name, which
        // works because each entry names methods of its own class.
        addSubscriberInfo(new SimpleSubscriberInfo(AccountInfomationActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("userInfoChanged", UserInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // MqttMessageHolder goes to this fragment and to MarketBuyActivity, ChatActivity and
        // AuctionDetailActivity, each under its own method name.
        addSubscriberInfo(new SimpleSubscriberInfo(ExchangeCenterFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("mediaViewed", StringHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("mqttArrive", MqttMessageHolder.class, ThreadMode.MAIN),
        }));

        // With ThreadMode.MAIN, a post made on the main thread runs onBuy before post returns,
        // while a post from another thread is queued to the main looper.
        addSubscriberInfo(new SimpleSubscriberInfo(MainFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onBuy", BuyEvent.class, ThreadMode.MAIN),
        }));

        // MainActivity holds the only index entries for LanguageChangeEvent, NeedLoginEvent and
        // FlaggedTextHolder; the planet.event types resolve from this package without imports.
        addSubscriberInfo(new SimpleSubscriberInfo(MainActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("loginSuccess", LoginSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("logoutSuccess", LogoutEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("changeLanguage", LanguageChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("needLogin", NeedLoginEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("needUpgrade", FlaggedTextHolder.class, ThreadMode.MAIN),
        }));

        // The declared onEditItem must take exactly AddressHolder, otherwise the method lookup
        // fails and registration throws EventBusException.
        addSubscriberInfo(new SimpleSubscriberInfo(AddressListActivity.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEditItem", AddressHolder.class, ThreadMode.MAIN),
        }));

        // A view can subscribe too; its method is listed as rechagreSuccessEvent, and the declared
        // method must carry that exact spelling.
        addSubscriberInfo(new SimpleSubscriberInfo(
                PaymentModeView.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("rechagreSuccessEvent", PaySuccessEvent.class, ThreadMode.MAIN),
        }));

        // setPassword is the only index subscriber for TextValueHolder.
        addSubscriberInfo(new SimpleSubscriberInfo(
                WithdrawActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("setPassword", TextValueHolder.class, ThreadMode.MAIN),
        }));

        // This activity takes both StringHolder and PublishRequestHolder, so it shares each such
        // post with the other classes listing those types.
        addSubscriberInfo(new SimpleSubscriberInfo(
                PersonalExchangeActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("mediaViewed", StringHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("publishEvent", PublishRequestHolder.class, ThreadMode.MAIN),
        }));

        // BankCardHolder and IdCardHolder go to scanBankCard and scanIdCard respectively; neither
        // type has another subscriber in the index.
        addSubscriberInfo(new SimpleSubscriberInfo(
                AddBankcardActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("scanBankCard", BankCardHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("scanIdCard", IdCardHolder.class, ThreadMode.MAIN),
        }));

        // This entry and AuctionDetailActivity's list the same buySuccess, loginSuccess and
        // exchangeSuccess names; AuctionDetailActivity adds getCurrentPrice.
        addSubscriberInfo(new SimpleSubscriberInfo(
                ExchangeDetailActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("buySuccess", BuySuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("loginSuccess", LoginSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("exchangeSuccess", com.syrator.time.event.ExchangeSuccessEvent.class, ThreadMode.MAIN),
        }));

        // MediaHolder goes to mediaPaySuccess here and in BaseMediaViewerActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(MediaPlayerFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("mediaPaySuccess", MediaHolder.class, ThreadMode.MAIN),
        }));

        // A LoginSuccessEvent post reaches every registered class among the five that list it,
        // this fragment included.
        addSubscriberInfo(new SimpleSubscriberInfo(PurchasedFragment.class,
                true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("loginSuccess", LoginSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onBuy", BuyEvent.class, ThreadMode.MAIN),
        }));

        // None of the three event types here is taken by any other class in the index.
        addSubscriberInfo(new SimpleSubscriberInfo(FleaMarketFragment.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("sendBonusSuccess", BonusHolder.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("buyOrSellSuccess", com.syrator.time.event.BuyOrSellSuccessEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("itemUpdated", FleaOrderHolder.class, ThreadMode.MAIN),
                }));

        // CountHolder goes to tradeOrder here and in MarketDetailPageThreeFragment, so one post
        // reaches both when both are registered.
        addSubscriberInfo(new SimpleSubscriberInfo(
                MarketBuyActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("mqttMsgArrived", MqttMessageHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("tradeOrder", CountHolder.class, ThreadMode.MAIN),
        }));

        // Shares the tradeOrder name with MarketBuyActivity; each class still needs its own
        // declared method.
        addSubscriberInfo(new SimpleSubscriberInfo(
                MarketDetailPageThreeFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("tradeOrder", CountHolder.class, ThreadMode.MAIN),
        }));

        // The MQTT method is listed as mqtArrive and the MediaWrapper method as mediaUpdate,
        // unlike the mediaUpdated name used by StarOnlineQuestionActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(
                ChatActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("publish", PublishRequestHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("mqtArrive", MqttMessageHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("mediaUpdate", MediaWrapper.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("mediaViewed", StringHolder.class, ThreadMode.MAIN),
        }));

        // Only buySuccess is listed here, so the index gives this activity no login or exchange
        // events.
        addSubscriberInfo(new SimpleSubscriberInfo(
                ExchangeTimeActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("buySuccess", BuySuccessEvent.class, ThreadMode.MAIN),
        }));

        // A registering subclass of BaseMediaViewerActivity gets mediaPaySuccess through the
        // superclass walk.
        addSubscriberInfo(new SimpleSubscriberInfo(
                BaseMediaViewerActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("mediaPaySuccess", MediaHolder.class, ThreadMode.MAIN),
        }));

        // MyActivity uses its own names onLoginSuccess, logout and onUserInfoChanged for types
        // that other classes take under different names.
        addSubscriberInfo(new SimpleSubscriberInfo(
                MyActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoginSuccess", LoginSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("logout", LogoutEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUserInfoChanged", UserInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // Shares onEventUpdate with StarOnlineQuestionActivity and onConversationRead with
        // ConversationsActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(
                StarMainFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventUpdate", PublishRequestHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onConversationRead", com.syrator.time.event.TextHolder.class, ThreadMode.MAIN),
        }));
        // LoginActivity is the only index subscriber for WxAuthEvent.
        addSubscriberInfo(new SimpleSubscriberInfo(
                LoginActivity.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onWxAuthResp", WxAuthEvent.class, ThreadMode.MAIN)
                }));

        // IntHolder goes to jdRechargeEvent and has no other subscriber in the index;
        // PaySuccessEvent is also taken by PaymentModeView.
        addSubscriberInfo(new SimpleSubscriberInfo(
                TopupActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("jdRechargeEvent", IntHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("paysuccessEvent", PaySuccessEvent.class, ThreadMode.MAIN),
        }));

        // getCurrentPrice takes MqttMessageHolder, so each MQTT post on this bus also reaches this
        // activity while it is registered.
        addSubscriberInfo(new SimpleSubscriberInfo(
                AuctionDetailActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("buySuccess", BuySuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("loginSuccess", LoginSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("exchangeSuccess", com.syrator.time.event.ExchangeSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("getCurrentPrice", MqttMessageHolder.class, ThreadMode.MAIN),
        }));

        // InteractMediaActivity takes only StringHolder.
        addSubscriberInfo(new SimpleSubscriberInfo(
                InteractMediaActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("mediaViewed", StringHolder.class, ThreadMode.MAIN),
        }));

        // The only entry for TradeConfigEvent; a registering subclass picks up getTradeConfig
        // through the superclass walk.
        addSubscriberInfo(new SimpleSubscriberInfo(
                BaseMarketFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("getTradeConfig", TradeConfigEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * HashMap.put replaces an earlier entry for the same class, so a class listed twice keeps only
     * its last method array.
     */
    private static void addSubscriberInfo(SubscriberInfo subscriberInfo) {
        subscriberInfos.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * EventBus calls this once for each class in a subscriber's hierarchy; a null answer sends
     * that class to reflective scanning.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
