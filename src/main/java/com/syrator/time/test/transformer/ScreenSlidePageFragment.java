/*
 * Shows one pager page whose text is its own index. newInstance stores the index in the arguments
 * Bundle, and onCreateView inflates the layout and binds mText. onActivityCreated then reads the
 * index back and displays it.
 */
package com.syrator.time.test.transformer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrator.time.R;

public class ScreenSlidePageFragment extends Fragment {

    @BindView(R.id.text)
    TextView mText;

    public static ScreenSlidePageFragment newInstance(int index) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle bundle = new Bundle();
        // The index is kept in the arguments rather than in a field, so it is restored when the
        // fragment is recreated.
        bundle.putInt("position", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Concatenating with an empty string turns the int into text, so position 2 shows "2". The
        // arguments are present for instances built by newInstance.
        mText.setText(""+getArguments().getInt("position"));
    }
}
