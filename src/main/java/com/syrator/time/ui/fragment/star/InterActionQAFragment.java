/*
 * Shows the same media grid, paging and error handling as MomentsFragment, but loads each page
 * from the question-content endpoint by overriding the single fetch hook.
 */
package com.syrator.time.ui.fragment.star;

import android.os.Bundle;

import com.syrator.planet.net.http.response.StarContentResponse;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.time.net.http.api.UserApi;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

public class InterActionQAFragment extends MomentsFragment implements BaseListPresenter.PageRequestListener  {
    public static InterActionQAFragment newInstance() {
        return new InterActionQAFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    protected NihaoCall<StarContentResponse> fetchContent(String key) {
        // The key comes unchanged from the inherited onPageChanged, which picks the endpoint only
        // through this method.
        return HttpClient.getInstance().create(UserApi.class).getQuestionContent(key);
    }
}
