/*
 * Lets the user pick the app language from a list, with the language saved in preferences
 * highlighted. Tapping a row stores its code in selectedLanguage and highlights the row through
 * the adapter. Saving applies the code through ActivityBootstrap, starts MainActivity and closes
 * this screen. Row 0 is handled apart: it is kept as null and saved with an empty code and an
 * extra true argument. Both resource arrays are read by position, so language_code and
 * language_list must match entry for entry.
 */
package com.syrator.planet.ui.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.log.Logger;
import com.syrator.planet.storage.prefs.PrefsStore;
import com.syrator.planet.util.ActivityBootstrap;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class LanguageSelectActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.activity_language_select)
    RelativeLayout mActivityLanguageSelect;

    /**
     * Null before any pick and also when row 0 is chosen; saving treats these two cases the same
     * way.
     */
    private String selectedLanguage;
    private LanguageAdapter adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, LanguageSelectActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);
        ButterKnife.bind(this);
        mTitleBar.init();
        mTitleBar.setLeftDrawable(R.drawable.button_back);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.setRightText(R.string.save);
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, saving takes the same empty-code path as choosing row 0.
                if (selectedLanguage == null) {
                    ActivityBootstrap.setLanguage(LanguageSelectActivity.this, "", true);
                } else {
                    ActivityBootstrap.setLanguage(LanguageSelectActivity.this, selectedLanguage);
                }
                Logger.log("change language so kill myself!");
                // After saving, MainActivity is started and this screen closes, so the user leaves
                // through the main screen.
                MainActivity.start(LanguageSelectActivity.this);
                finish();
            }
        });

        final String[] codes = getResources().getStringArray(R.array.language_code);
        String[] languages = getResources().getStringArray(R.array.language_list);
        adapter  = new LanguageAdapter(this, R.layout.item_language, R.id.textView_language, languages);
        mListView.setAdapter(adapter);
        // Single choice mode is set, but the highlight itself comes from the adapter's
        // selectedPosition, not from the list's checked state.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Must come after the adapter is created, because it updates that adapter.
        highlightSavedLanguage(codes);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    selectedLanguage = null;
                } else {
                    // The position indexes codes directly; for example, tapping row 2 selects
                    // codes[2].
                    selectedLanguage = codes[position];
                }
                adapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * Highlights the local saved language on screen
     * */
    private void highlightSavedLanguage(String[] codes) {
        // Nothing is highlighted when the saved value is empty or is not found in codes.
        String language = PrefsStore.getStringWithDefault("PREF_LANGUAGE", "");
        if (!TextUtils.isEmpty(language)) {
            for (int i=0; i<codes.length; i++) {
                if (codes[i].equals(language)) {
                    // A saved match on row 0 maps back to null, the same as tapping that row.
                    selectedLanguage = i == 0 ? null : codes[i];
                    adapter.setSelectedPosition(i);
                    break;
                }
            }
        } else {
            mListView.getItemAtPosition(0);
        }
    }

    private static class LanguageAdapter extends ArrayAdapter<CharSequence> {

        /**
         * -1 matches no row, so nothing is highlighted until a position is set.
         */
        private int selectedPosition = -1;

        LanguageAdapter(Context context, int layoutId, int textViewResourceId, CharSequence[] objects) {
            super(context, layoutId, textViewResourceId, objects);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids; the shown code never adds or removes items, so the ids stay
            // stable.
            return position;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Redraws the list, so the old row loses its highlight and the new one gains it.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Each row sets its background in both branches, because a recycled view may still
            // carry the highlight from another row.
            if (position == selectedPosition) {
                view.setBackgroundColor(getContext().getResources().getColor(R.color.color_e6));
            } else {
                view.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            }
            return view;
        }
    }
}
