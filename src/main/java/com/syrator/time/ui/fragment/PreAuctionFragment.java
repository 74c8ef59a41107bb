/*
 * Shows the static fragment_pre_auction layout, with no view bindings, listeners or data loading.
 */
package com.syrator.time.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.time.R;

public class PreAuctionFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves adding the view to the container to the fragment manager.
        return inflater.inflate(R.layout.fragment_pre_auction, container, false);
    }
}
