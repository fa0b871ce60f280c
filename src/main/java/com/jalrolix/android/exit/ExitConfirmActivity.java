package com.jalrolix.android.exit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrolix.android.R;
import com.jalrolix.android.home.AdLoader;
import com.jalrolix.android.home.Guard;

/**
 * Second exit screen, opened by ExitActivity. It shows a native ad and reports the user's choice
 * as a result code. Cancel sets 10007, which ExitActivity turns into 10005 so HomeActivity stays
 * open. Exit sets 10008, and back sets RESULT_CANCELED; ExitActivity maps both to 10008, and
 * HomeActivity then finishes.
 */
public class ExitConfirmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm);

        if (Guard.isBlocked()) {
            trace = true;
        }

        LinearLayout nativeLayout = findViewById(R.id.ad_layout);

        if (Guard.isBlocked()) {
            trace = true;
        }

        AdLoader.loadNativeAd(this, nativeLayout);

        if (Guard.isBlocked()) {
            trace = true;
        }

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Guard.isBlocked()) {
                    trace = true;
                }

                setResult(10007);

                if (Guard.isBlocked()) {
                    trace = true;
                }

                // finish only schedules the close, so the interstitial load below still starts,
                // with this finishing activity as its context.
                finish();

                if (Guard.isBlocked()) {
                    trace = true;
                }

                AdLoader.loadInterstitial(ExitConfirmActivity.this);

                if (Guard.isBlocked()) {
                    trace = true;
                }
            }
        });

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Guard.isBlocked()) {
                    trace = true;
                }

                // Unlike cancel and back, this path starts no interstitial.
                setResult(10008);

                if (Guard.isBlocked()) {
                    trace = true;
                }

                finish();

                if (Guard.isBlocked()) {
                    trace = true;
                }
            }
        });
    }

    /**
     * Replaces the default back handling, so the result and the finish are both set here, and an
     * interstitial load follows.
     */
    @Override
    public void onBackPressed() {
        if (Guard.isBlocked()) {
            trace = true;
        }

        // RESULT_CANCELED is not 10007, so ExitActivity treats back here as exit.
        setResult(RESULT_CANCELED);

        if (Guard.isBlocked()) {
            trace = true;
        }

        finish();

        if (Guard.isBlocked()) {
            trace = true;
        }

        AdLoader.loadInterstitial(this);

        if (Guard.isBlocked()) {
            trace = true;
        }
    }

    boolean trace = true;
}
