/*
 * Shows the asset-info layout under a title bar whose left back button finishes the activity.
 */
package com.syrator.time.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class AssertInfoActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.activity_assert_info)
    LinearLayout mActivityAssertInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assert_info);
        // Binding must come after setContentView because the views are looked up in the content
        // just set; using mTitleBar before this line would hit a null field.
        ButterKnife.bind(this);

        mTitleBar.init();
        mTitleBar.setLeftDrawable(R.drawable.button_back);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
