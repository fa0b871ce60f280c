package com.jalrolix.android.exit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrolix.android.R;
import com.jalrolix.android.home.AdLoader;
import com.jalrolix.android.home.Guard;

/**
 * Exit prompt that HomeActivity starts for a result. It loads a native ad into ad_layout and
 * offers two buttons. The no button returns 10005 at once. The yes button loads an interstitial
 * and opens ExitConfirmActivity, then forwards that screen's answer: 10007 becomes 10005, and any
 * other result becomes 10008. Back is overridden to do nothing, so the prompt closes only through
 * a button or the confirm screen.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Guard.isBlocked()) {
            trace = true;
        }

        setContentView(R.layout.activity_exit);

        if (Guard.isBlocked()) {
            trace = true;
        }

        LinearLayout nativeLayout = findViewById(R.id.ad_layout);

        if (Guard.isBlocked()) {
            trace = true;
        }

        // The load is asynchronous: the layout stays as inflated until the SDK listener shows the
        // ad in it.
        AdLoader.loadNativeAd(this, nativeLayout);

        if (Guard.isBlocked()) {
            trace = true;
        }

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Guard.isBlocked()) {
                    trace = true;
                }

                AdLoader.loadInterstitial(ExitActivity.this);

                if (Guard.isBlocked()) {
                    trace = true;
                }

                Intent intent = new Intent(ExitActivity.this, ExitConfirmActivity.class);

                if (Guard.isBlocked()) {
                    trace = true;
                }

                // The request code 10006 is not checked on return, because this is the only
                // activity this screen starts.
                startActivityForResult(intent, 10006);

                if (Guard.isBlocked()) {
                    trace = true;
                }
            }
        });

        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Guard.isBlocked()) {
                    trace = true;
                }

                // HomeActivity reads 10005 under its request 10004 as a reason to load an
                // interstitial and stay open.
                setResult(10005);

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Guard.isBlocked()) {
            trace = true;
        }

        // Only 10007, the confirm screen's cancel, keeps the user in the app. RESULT_CANCELED from
        // that screen's back key falls to the else branch.
        if (resultCode == 10007) {

            if (Guard.isBlocked()) {
                trace = true;
            }

            setResult(10005);

            if (Guard.isBlocked()) {
                trace = true;
            }

            finish();

            if (Guard.isBlocked()) {
                trace = true;
            }
        } else {

            if (Guard.isBlocked()) {
                trace = true;
            }

            // HomeActivity finishes for 10008, because it is not one of the codes it checks.
            setResult(10008);

            if (Guard.isBlocked()) {
                trace = true;
            }

            finish();

            if (Guard.isBlocked()) {
                trace = true;
            }
        }
    }

    /**
     * super.onBackPressed is not called, so the back key neither finishes this activity nor sets a
     * result.
     */
    @Override
    public void onBackPressed() {
        if (Guard.isBlocked()) {
            trace = true;
        }
    }

    boolean trace = true;
}
