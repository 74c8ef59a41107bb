/*
 * Debug menu fragment whose text views each open a screen or run a tool: switching the server
 * environment, checking for a hotfix, and launching the flea market, conversations, main, ID card,
 * avatar test and invite screens. onCreateView inflates the layout, binds the views through
 * ButterKnife, then attaches most listeners in code. textView3 and textView9 are wired instead to
 * the @OnClick method by the generated binder. onDestroyView releases that binding, so each
 * created view gets one bind and one unbind.
 */
package com.syrator.time.test;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.syrator.planet.net.http.ServerConfig;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.tinker.manager.TinkerManager;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.time.R;
import com.syrator.time.sensetime.idcard.IdCardActivity;
import com.syrator.time.ui.activity.ConversationsActivity;
import com.syrator.time.ui.activity.JoinInviteActivity;
import com.syrator.time.ui.activity.sencondhand.FleaMarketActivity;
import com.syrator.time.ui.activity.sencondhand.TradeDialog;

public class TestFragmentOne extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.textView0)
    TextView mTextView0;
    @BindView(R.id.textView1)
    TextView mTextView1;
    @BindView(R.id.textView2)
    TextView mTextView2;
    @BindView(R.id.textView3)
    TextView mTextView3;
    @BindView(R.id.textView4)
    TextView mTextView4;
    @BindView(R.id.textView5)
    TextView mTextView5;
    @BindView(R.id.textView7)
    TextView mTextView7;
    @BindView(R.id.textView8)
    TextView mTextView8;
    @BindView(R.id.textView10)
    TextView textView10;

    /**
     * Puts sectionNumber into the arguments bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static TestFragmentOne newInstance(int sectionNumber) {
        TestFragmentOne fragment = new TestFragmentOne();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test2, container, false);
        // The Unbinder is kept for onDestroyView. setupClickListeners must come after this call,
        // since the fields stay null until binding fills them.
        unbinder = ButterKnife.bind(this, view);
        setupClickListeners();
        return view;
    }

    private void setupClickListeners() {
        mTextView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String currentServer = ServerConfig.getCurrentServer();
                // Titles the list with the current server value and handles a tap on a row by its
                // position.
                DialogHelper.showListDialog(getContext(), currentServer, new String[]{}, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Row 0 selects environment 1 and row 1 selects environment 2. Any other
                        // position falls back to environment 0.
                        if (i == 0) {
                            ServerConfig.setEnvironment(1);
                        } else if (i == 1) {
                            ServerConfig.setEnvironment(2);
                        } else {
                            ServerConfig.setEnvironment(0);
                        }
                        // Logout has to happen before killProcess, because nothing after that call
                        // runs in this process.
                        UserManager.getInstance().logout();
                        Process.killProcess(Process.myPid());
                    }
                });
            }
        });
        mTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TinkerManager.checkHotfix(getContext());
            }
        });

        mTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FleaMarketActivity.start(getContext());
            }
        });

        mTextView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationsActivity.start(getContext());
            }
        });

        mTextView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.start(getActivity(), true);
            }
        });

        mTextView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdCardActivity.start(getActivity(), true);
            }
        });

        mTextView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), TestAvatarViewActivity.class));
            }
        });

        textView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), JoinInviteActivity.class));
            }
        });
    }

    /**
     * Receives clicks for textView9 and textView3 through the binder's debounced listeners; ids
     * other than these two do nothing. Both dialogs get the same string argument "1".
     */
    @OnClick({R.id.textView9, R.id.textView3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView9:
                TradeDialog.showBuyDialog(getActivity(), "1");
                break;
            case R.id.textView3:
                TradeDialog.showSellDialog(getActivity(), "1");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the bind in onCreateView. Calling it again without a new bind throws,
        // because the binder clears its target on the first call.
        unbinder.unbind();
    }
}
