/*
 * Draws one onboarding page whose content image and background are chosen from the "page"
 * argument. Only page 2 shows the start button, whose click opens MainActivity and finishes the
 * hosting activity.
 */
package com.syrator.time.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.time.R;

public class GuideFragment extends BaseFragment {

    @BindView(R.id.iv) public ImageView mIv;
    @BindView(R.id.rootview) public View mRootView;
    @BindView(R.id.start_btn) public Button mStartBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, view);
        // Runs after binding because it sets images and visibility on the bound views.
        applyPageStyle();
        return view;
    }

    private void applyPageStyle() {
        // Both default to guide_bg1, kept for a missing or unknown page; page 1 keeps this
        // background and changes only the content.
        int bgResId = R.drawable.guide_bg1, contentResId = R.drawable.guide_bg1;
        Bundle args = getArguments();
        // With no arguments nothing is set and the layout's own images stay as inflated.
        if (args != null) {
            int page = args.getInt("page", -1);
            switch (page) {
                case 0:
                    contentResId = R.drawable.guide_content1;
                    bgResId = R.drawable.guide_bg2;
                    break;
                case 1:
                    contentResId = R.drawable.guide_content2;
                    break;
                case 2:
                    contentResId = R.drawable.guide_content3;
                    bgResId = R.drawable.guide_bg3;
                    // Only the last page makes the button visible; on other pages its visibility
                    // stays as set in the layout.
                    mStartBtn.setVisibility(View.VISIBLE);
                    break;
            }

            mIv.setImageResource(contentResId);
            mRootView.setBackgroundResource(bgResId);
        }
    }

    @OnClick(R.id.start_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_btn:
                MainActivity.start(getActivity());
                // Finishing the host activity after starting MainActivity keeps the guide off the
                // back stack.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
