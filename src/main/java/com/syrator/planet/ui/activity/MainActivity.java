package com.syrator.planet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrator.time.R;

/**
 * The main screen, opened after the launch screen or the guide.
 */
public class MainActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(newIntent(context, null));
    }

    public static Intent newIntent(Context context, String uri) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (uri != null) {
            intent.putExtra("uri", uri);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
