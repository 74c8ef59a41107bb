/*
 * Shows a fixed list of in-app route URIs in a RecyclerView and opens the tapped one through
 * Router. It also opens a route typed into the EditText when a keyboard action is sent.
 * onCreateView inflates the layout and binds the view fields, then setupViews installs the layout
 * manager, adapter, touch listener and editor listener. After that, loadLinks fills the adapter,
 * so the adapter already exists when items are set. The view bindings are released in
 * onDestroyView.
 */
package com.syrator.time.test;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldabex.base.system.ScreenUtils;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.syrator.time.R;
import com.syrator.time.model.MarketRecmdModel;
import com.syrator.time.route.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestFragmentTwo extends Fragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. Unbinding a
     * second time throws, so it must be released once per created view.
     */
    private Unbinder unbinder;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.editText)
    EditText mEditText;

    /**
     * Holds the route strings shown as rows. It is assigned in setupViews and written by
     * loadLinks, so loadLinks must not run before setupViews.
     */
    private SimpleRecyclerAdapter<String, TextHolder> adapter;
    private List<MarketRecmdModel> models = new ArrayList<>();

    public static TestFragmentTwo newInstance() {
        return new TestFragmentTwo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_test3, container, false);
        // Binding must follow inflation and come before setupViews, which dereferences
        // mRecyclerView and mEditText.
        unbinder = ButterKnife.bind(this, root);
        setupViews();
        return root;
    }

    private void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SimpleRecyclerAdapter<String, TextHolder>() {
            @Override
            protected TextHolder createItemHolder(ViewGroup parent, int viewType) {
                TextView textView = new TextView(parent.getContext());
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(parent.getContext(), 48.0F));
                textView.setLayoutParams(layoutParams);
                return new TextHolder(textView);
            }
        };
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter1, View view, int i) {
                // The item at the tapped position is read as the route string and handed to
                // Router.openRoute with the fragment's context.
                String link = (String) adapter1.getItem(i);

                Router.openRoute(getContext(), link);
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // the key event is null when the action comes from the soft keyboard's action button
                if (actionId <= EditorInfo.IME_ACTION_PREVIOUS && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // The raw text is turned into a route Uri by Router.buildRouteUri and then
                    // opened; returning true consumes the action.
                    Uri uri = Router.buildRouteUri(mEditText.getText().toString());
                    Router.openUri(getContext(), uri);
                    return true;
                }
                // Action ids above IME_ACTION_PREVIOUS and key-up events fall through to default
                // handling.
                return false;
            }
        });

        loadLinks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so the fragment keeps no views after its view hierarchy is
        // gone.
        unbinder.unbind();
    }

    /**
     * Replaces the adapter's items with a fixed list of route URIs, each a page path with optional
     * query parameters such as needlogin=1 or an id.
     */
    public void loadLinks() {
        List<String> list = Arrays.asList("nihaotime://page/profile?&needlogin=1",
                "nihaotime://page/dealrecord?page=1&needlogin=1",
                "nihaotime://page/exchangedetail?id=6",
                "nihaotime://page/productdetail?productid=1",
                "nihaotime://page/trademarket?page=1&needlogin=1",
                "nihaotime://page/chatlist?needlogin=1",
                "nihaotime://page/chatdetail?chatteruid=4&chattername=testuser&needlogin=1",
                "nihaotime://page/personalexchangecenter?productid=1&needlogin=1",
                "nihaotime://page/personalonlineallexchange?productid=1&needlogin=1",
                "nihaotime://page/recommendonlineallexchange",
                "nihaotime://page/onlineexchangelist?needlogin=1",
                "nihaotime://page/offlineexchangelist?needlogin=1",
                "nihaotime://page/personalofflineallexchange?productid=1&needlogin=1",
                "nihaotime://page/recommendofflineallexchange",
                "nihaotime://page/usertime?needlogin=1",
                "nihaotime://page/staronlinequestion?needlogin=1",
                "nihaotime://page/starofflineexchange?needlogin=1",
                "nihaotime://page/publishredpacket?needlogin=1",
                "nihaotime://page/fleamarketjoin?orderid=1&needlogin=1",
                "nihaotime://page/fleamarketlaunch?productid=1&type=1&needlogin=1",
                "nihaotime://page/fleamarket?productid=1&needlogin=1",
                "nihaotime://page/openredpacket?id=1&needlogin=1");

        adapter.setItems(list);
    }

    /**
     * Holder for one route row. createItemHolder always builds the row as a TextView, so the cast
     * in bindData holds.
     */
    class TextHolder extends AbstractViewHolder<String> {

        public TextHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(String s) {
            ((TextView) itemView).setText(s);
        }
    }
}
