/*
 * Debug fragment that lists deep-link routes and opens one when its row is tapped, or builds one
 * from text typed into an edit field. onCreateView binds the views and calls initViews. initViews
 * sets up a vertical list, an adapter producing 48 dp text rows, the row tap and editor action
 * handlers, and finally loads the route list. Both paths end in Router.openRoute with a string
 * route; typed text is first prefixed with the app's scheme and host string resources.
 */
package com.syrator.time.test;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.eldabex.base.system.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.syrator.time.R;
import com.syrator.time.model.MarketRecmdModel;
import com.syrator.time.route.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestFragmentScheme extends Fragment {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.editText)
    EditText mEditText;
    private Unbinder unbinder;
    /**
     * Holds the route strings shown as rows. It is created in initViews and filled by loadSchemes.
     */
    private SimpleRecyclerAdapter<String, SchemeViewHolder> adapter;
    private List<MarketRecmdModel> recmdModels = new ArrayList<>();

    public static TestFragmentScheme newInstance() {
        return new TestFragmentScheme();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_test_scheme, container, false);
        // Binding must precede initViews, because initViews uses mRecyclerView and mEditText right
        // away.
        unbinder = ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter builds its row views in code instead of inflating a layout. Each row is a
        // bare TextView that SchemeViewHolder fills.
        adapter = new SimpleRecyclerAdapter<String, SchemeViewHolder>() {
            @Override
            protected SchemeViewHolder createHolder(ViewGroup parent, int viewType) {
                return createTextView(parent, viewType);
            }

            protected SchemeViewHolder createTextView(ViewGroup parent, int viewType) {
                TextView textView = new TextView(parent.getContext());
                // Rows take the full list width and a fixed height of 48 dp, converted to pixels
                // for the current screen.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(parent.getContext(), 48.0F));
                textView.setLayoutParams(layoutParams);
                return new SchemeViewHolder(textView);
            }
        };
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the string on the tapped row and hands it unchanged to the router as the
                // route to open.
                String scheme = (String) adapter.getItem(position);
                Router.openRoute(getContext(), scheme);
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // done starts false, so an unhandled action returns false and leaves the editor's
                // default handling in place.
                boolean done = false;
                // event is null when the action comes from the soft keyboard's action key
                if (actionId <= EditorInfo.IME_ACTION_PREVIOUS && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String value = mEditText.getText().toString();
                    Uri httpUri = Uri.parse(getString(R.string.scheme) + "://" + getString(R.string.host) + "/" + value);
                    Router.openRoute(getContext(), httpUri.toString());
                    done = true;
                }
                return done;
            }
        });
        // loadSchemes needs the adapter created above, so it is called last.
        loadSchemes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Gives the adapter a fixed list of 30 deep-link strings, one row each, in array order; a
     * repeated string becomes a separate row. Must run after initViews, because adapter is null
     * until then.
     */
    public void loadSchemes() {
        String[] urls = {
                "nihaotime://page/profile?&needlogin=1",
                "nihaotime://page/dealrecord?page=1&needlogin=1",
                "nihaotime://page/exchangedetail?id=1",
                "nihaotime://page/productdetail?id=1",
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
                "nihaotime://page/fleamarket?needlogin=1",
                "nihaotime://page/openredpacket?id=20&needlogin=1",

                "nihaotime://page/offlineorderdetail?orderid=5096&type=1&needlogin=1",
                "nihaotime://page/offlineorderdetail?orderid=5096&type=5&needlogin=1",
                "nihaotime://page/offlineorderdetail?orderid=5096&type=7&needlogin=1",
                "nihaotime://page/offlineauctiondetail?id=5051",
                "nihaotime://page/offlineauctionlist?type=2&needlogin=1",
                "nihaotime://page/offlineorderdetail?orderid=5096&type=7&needlogin=1",
                "nihaotime://page/offlinegroupdetail?id=5027",
                "nihaotime://page/offlinegrouplist?type=1&needlogin=1",
        };
        adapter.setData(Arrays.asList(urls));
    }


    /**
     * The holder's item view is always the TextView made in createTextView, which is why bind can
     * cast itemView directly.
     */
    class SchemeViewHolder extends AbstractViewHolder<String> {

        public SchemeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(String item) {
            TextView textView = (TextView) itemView;
            textView.setText(item);
        }
    }
}
