/*
 * Shows a confirmation screen after a bank card change. launch starts it with no extras. onCreate
 * inflates the layout, binds the title bar and Done button with ButterKnife, and gives both one
 * listener that only finishes the activity, so either control returns the user to the screen
 * underneath.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class ChangeBankCardSucActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    NHTitleBar mTitleBar;
    @BindView(R.id.btnDone)
    Button mBtnDone;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ChangeBankCardSucActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bank_card_suc);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; before it, both fields are null.
        ButterKnife.bind(this);
        // A single listener is shared so that the title bar's back button and Done behave the
        // same.
        View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        mTitleBar.setLeftBtnListener(mListener);
        mBtnDone.setOnClickListener(mListener);
    }
}
