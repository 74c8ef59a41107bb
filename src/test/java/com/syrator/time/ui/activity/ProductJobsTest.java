/*
 * Walks the product detail screen and where it leads: its loaded content, an exchange row, the
 * avatar viewer, the share sheet, the help page behind the buy screen, and the flea market for a
 * sold-out product. openProduct starts the detail screen from a live MainActivity and waits for
 * the price text, which marks the product as loaded. Jobs.next takes each following screen from
 * the application's queue of started activities, so the Jobs.next calls must come in the same
 * order as the clicks.
 */
package com.syrator.time.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.planet.ui.activity.WebViewActivity;
import com.syrator.time.R;
import com.syrator.time.ui.activity.exchange.ExchangeDetailActivity;
import com.syrator.time.ui.activity.exchange.PersonalExchangeActivity;
import com.syrator.time.ui.activity.sencondhand.FleaMarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends BackendTest {
    private static ProductDetailActivity openProduct(String id) {
        // the home screen's flash-sale rows open the product with the product's id
        ProductDetailActivity.start(Robolectric.buildActivity(MainActivity.class).setup().get(), id);
        ProductDetailActivity activity = Jobs.next(ProductDetailActivity.class);
        // A non-empty price shows that the product request has returned and its data is bound.
        HostApplication.runUntil(() -> activity.mPriceTv.getText().length() > 0);
        return activity;
    }

    @Test
    public void productDetailShowsTheProductAndItsExchanges() {
        HostApplication.signIn("alice", "alice123");
        ProductDetailActivity activity = openProduct("1");

        assertEquals(View.VISIBLE, activity.mContentLl.getVisibility());
        assertTrue(activity.mPriceTv.getText().length() > 0);
        assertTrue(activity.mBuyBtn.getText().length() > 0);
        assertTrue(Jobs.rows(activity.mScrollRlv.getRecyclerView()) > 0);
    }

    @Test
    public void exchangeRowOpensItsDetailAndMoreExchangesTheStarsExchangeCentre() {
        HostApplication.signIn("alice", "alice123");
        ProductDetailActivity activity = openProduct("1");
        // Jobs.row lays the list out first, so row 0 has a view to click.
        Jobs.click(Jobs.row(activity.mScrollRlv.getRecyclerView(), 0));
        Jobs.next(ExchangeDetailActivity.class);

        // The earlier Jobs.next consumed the exchange detail's intent, so this one sees only the
        // personal exchange screen.
        Jobs.click(activity.findViewById(R.id.more_exchanges_btn));
        PersonalExchangeActivity centre = Jobs.next(PersonalExchangeActivity.class);
        assertTrue(!centre.isFinishing());
    }

    @Test
    public void avatarOpensThePictureFullScreen() {
        ProductDetailActivity activity = openProduct("1");

        Jobs.click(activity.mAvatar);
        PhotoViewActivity photo = Jobs.next(PhotoViewActivity.class);

        assertTrue(!photo.isFinishing());
        Jobs.click(photo.mImageView);
        // A tap on the full-screen picture closes the viewer.
        assertTrue(photo.isFinishing());
    }

    @Test
    public void shareSheetOffersTheChannelsAndReportsAMissingApp() {
        ProductDetailActivity activity = openProduct("1");

        // Menu item 0 of the toolbar opens the share dialog.
        activity.mToolBar.getMenu().performIdentifierAction(activity.mToolBar.getMenu().getItem(0).getItemId(), 0);
        GridView channels = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        assertEquals(4, channels.getAdapter().getCount());
        // Position 3 is the last of the four channels; its app is missing, so the screen shows the
        // install-guide toast.
        channels.performItemClick(null, 3, 3);
        HostApplication.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.login_wb_install_guide), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpNoticeOpensTheWebPage() {
        HostApplication.signIn("alice", "alice123");
        // the launch screen fetches the server's settings, the web pages' addresses among them
        ServerConfig.getInstance().fetchServerData();
        // The buy page's address is known only after the settings arrive; the wait ends once it is
        // an http URL.
        HostApplication.runUntil(() -> ServerConfig.getInstance().getUrl(RuntimeEnvironment.getApplication(), ServersResult.WebPageType.buy).startsWith("http"));
        ProductDetailActivity activity = openProduct("1");
        Jobs.click(activity.mBuyBtn);
        PreSaleActivity presale = Jobs.next(PreSaleActivity.class);

        Jobs.click(presale.findViewById(R.id.help_notice));
        WebViewActivity web = Jobs.next(WebViewActivity.class);

        String url = shadowOf((WebView) web.findViewById(R.id.activity_web_article_wv)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl().replace("/v1/time/", "/pages/")));
    }

    @Test
    public void soldOutProductTradesInTheFleaMarket() {
        HostApplication.signIn("alice", "alice123");
        // Product 4 is sold out, so its buy button opens the flea market instead of the buy
        // screen.
        ProductDetailActivity activity = openProduct("4");

        Jobs.click(activity.mBuyBtn);
        FleaMarketActivity market = Jobs.next(FleaMarketActivity.class);

        // Until the view is a RecyclerView the guard passes null, which Jobs.rows counts as 0, so
        // the wait keeps polling rather than throwing.
        HostApplication.runUntil(() -> Jobs.rows(market.findViewById(R.id.recyclerView) instanceof RecyclerView
                ? (RecyclerView) market.findViewById(R.id.recyclerView) : null) > 1);
        assertTrue(Jobs.rows((RecyclerView) market.findViewById(R.id.recyclerView)) > 1);
    }
}
