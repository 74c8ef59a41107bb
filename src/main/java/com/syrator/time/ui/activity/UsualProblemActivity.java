/*
 * Lists common help topics. Each tapped cell opens a web page with a matching title, except
 * feedback, which opens a native screen. Page addresses come from ServerConfig by page type, and
 * the title bar's left button closes the screen.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.WebViewActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class UsualProblemActivity extends BaseActivity {

    @BindView(R.id.title)
    public NHTitleBar mTitle;

    public static void launch(Context context) {
        Intent t = new Intent(context, UsualProblemActivity.class);
        context.startActivity(t);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usual_problem);
        ButterKnife.bind(this);

        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * One handler serves all nine cells and tells them apart by view id. Every id listed in the
     * annotation has a case, so the title and url are filled before WebViewActivity starts.
     */
    @OnClick({R.id.about_cell, R.id.presell_cell, R.id.buy_cell, R.id.transfer_cell, R.id.serv_fee_cell,
            R.id.exchange_cell, R.id.server_cell, R.id.vip_server_cell, R.id.feedback_cell})
    public void onClick(View view) {
        // These empty defaults are what would reach WebViewActivity for an id without a case.
        String title = "";
        String url = "";
        switch (view.getId()) {
            case R.id.about_cell:
                title = getString(R.string.about_nihao_nihaocom);
                url = ServerConfig.getInstance().getUrl(this, ServersResult.WebPageType.globalbuy);
                break;
            case R.id.server_cell:
                title = getString(R.string.custom_service_manage);
                url = ServerConfig.getInstance().getUrl(this, ServersResult.WebPageType.cs);
                break;
            case R.id.presell_cell:
                title = getString(R.string.web_title_presell);
                url = ServerConfig.getInstance().getUrl(this, ServersResult.WebPageType.prebuy);
                break;
            case R.id.buy_cell:
                title = getString(R.string.web_title_buy);
                url = ServerConfig.getInstance().getUrl(this, ServersResult.WebPageType.buy);
                break;
            // Feedback has no web page, so it launches its own activity and returns before the web
            // view launch.
            case R.id.feedback_cell:
                FeedBackActivity.launch(this);
                return;
            case R.id.vip_server_cell:
                title = getString(R.string.vip_server_center);
                // Only this address is rebuilt through UrlHelper.build before use; the others are
                // passed on as ServerConfig returns them.
                url = com.syrator.planet.net.http.UrlHelper.build(ServerConfig.getInstance().getUrl(this, ServersResult.WebPageType.customer)).toString();
                break;
            case R.id.transfer_cell:
                title = getString(R.string.transfer_des);
                url = ServerConfig.getInstance().getUrl(this, ServersResult.WebPageType.transfer);
                break;
            case R.id.serv_fee_cell:
                title = getString(R.string.serv_fee_des);
                url = ServerConfig.getInstance().getUrl(this, ServersResult.WebPageType.serv);
                break;
            case R.id.exchange_cell:
                title = getString(R.string.exchange_time_des);
                url = ServerConfig.getInstance().getUrl(this, ServersResult.WebPageType.exchange);
                break;
        }
        // Each web case arrives here with its pair, e.g. buy_cell gives web_title_buy as the title
        // and the buy page address.
        WebViewActivity.launch(this, title, url);
    }
}
