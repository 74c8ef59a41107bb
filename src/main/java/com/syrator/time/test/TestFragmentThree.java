/*
 * Debug menu fragment with two text views that open the vertical seek bar test and the page
 * transformer test screens. onCreateView inflates the layout, binds the views and then attaches
 * the click listeners. onDestroyView releases the binding made for that view.
 */
package com.syrator.time.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrator.time.R;
import com.syrator.time.test.transformer.PageTransformerTestActivity;

public class TestFragmentThree extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.textView0)
    TextView mTextView0;
    @BindView(R.id.textView1)
    TextView mTextView1;

    /**
     * Stores sectionNumber in the arguments bundle, which the framework keeps across fragment
     * recreation.
     */
    public static TestFragmentThree newInstance(int sectionNumber) {
        TestFragmentThree fragment = new TestFragmentThree();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_three, container, false);
        // setupClickListeners depends on this binding, because mTextView0 and mTextView1 are null
        // until it runs.
        unbinder = ButterKnife.bind(this, view);
        setupClickListeners();
        return view;
    }

    private void setupClickListeners() {
        mTextView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerticalSeekBarTestActivity.start(getActivity());
            }
        });

        mTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageTransformerTestActivity.start(getActivity());
            }
        });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must be paired with one bind per created view; a second call on the same binding throws.
        unbinder.unbind();
    }
}
