/*
 * Runs a settings screen that shows a version label, opens a privacy-policy page from one row,
 * closes on the back button, and fills a container with a native ad while also asking AdLoader for
 * an interstitial. All setup happens in onCreate: the layout is inflated, the views are looked up,
 * listeners are wired, and then the ads are requested. Between steps, Guard.isBlocked() is checked
 * repeatedly, and each check can only write true into adChecked.
 */
package com.jalrolix.android.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrolix.android.R;
import com.jalrolix.android.home.AdLoader;
import com.jalrolix.android.home.Guard;

public class SettingActivity extends AppCompatActivity {

    /**
     * Ad container found in onCreate after the layout is inflated, then handed to
     * AdLoader.loadNativeAd.
     */
    private FrameLayout nativeLayout;

    /**
     * Starts true, and every assignment in this class writes true again, so code in this class
     * never makes it false.
     */
    boolean adChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Guard.isBlocked()) {
            adChecked = true;
        }
        // Must run before any findViewById call, or the lookups below return null.
        setContentView(R.layout.activity_setting);
        if (Guard.isBlocked()) {
            adChecked = true;
        }
        TextView versionTv = findViewById(R.id.version_name);
        if (Guard.isBlocked()) {
            adChecked = true;
        }
        // The version text is a fixed literal, not read from the installed package.
        versionTv.setText("1.0.1.0525");
        if (Guard.isBlocked()) {
            adChecked = true;
        }
        findViewById(R.id.pp_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Guard.isBlocked()) {
                    adChecked = true;
                }
                openPrivacyPolicy();
                if (Guard.isBlocked()) {
                    adChecked = true;
                }
            }
        });
        // finish() only schedules the activity to close, so the check after it still runs.
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Guard.isBlocked()) {
                    adChecked = true;
                }
                finish();
                if (Guard.isBlocked()) {
                    adChecked = true;
                }
            }
        });
        if (Guard.isBlocked()) {
            adChecked = true;
        }
        nativeLayout = findViewById(R.id.native_layout);
        if (Guard.isBlocked()) {
            adChecked = true;
        }
        // If the layout has no native_layout view, this call receives null.
        AdLoader.loadNativeAd(this, nativeLayout);
        if (Guard.isBlocked()) {
            adChecked = true;
        }
        AdLoader.loadInterstitial(this);
        if (Guard.isBlocked()) {
            adChecked = true;
        }
    }

    /**
     * Opens the privacy page with an ACTION_VIEW intent, which any app that handles the URI can
     * receive.
     */
    private void openPrivacyPolicy() {
        try {
            if (Guard.isBlocked()) {
                adChecked = true;
            }
            if (Guard.isBlocked()) {
                adChecked = true;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Guard.isBlocked()) {
                adChecked = true;
            }
            intent.setData(Uri.parse("https://app.example/privacy-policy"));
            if (Guard.isBlocked()) {
                adChecked = true;
            }
            startActivity(intent);
            if (Guard.isBlocked()) {
                adChecked = true;
            }
        } catch (Throwable e) {
            if (Guard.isBlocked()) {
                adChecked = true;
            }
            e.printStackTrace();
            if (Guard.isBlocked()) {
                adChecked = true;
            }
            if (Guard.isBlocked()) {
                adChecked = true;
            }
            if (Guard.isBlocked()) {
                adChecked = true;
            }
            if (Guard.isBlocked()) {
                adChecked = true;
            }
            if (Guard.isBlocked()) {
                adChecked = true;
            }
            if (Guard.isBlocked()) {
                adChecked = true;
            }
            if (Guard.isBlocked()) {
                adChecked = true;
            }
            if (Guard.isBlocked()) {
                adChecked = true;
            }
            if (Guard.isBlocked()) {
                adChecked = true;
            }
        }
    }
}
