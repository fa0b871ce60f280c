package com.jalrolix.android.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrolix.android.R;
import com.jalrolix.android.exit.ExitActivity;
import com.jalrolix.android.setting.SettingActivity;
import com.jalrolix.android.test.FingerActivity;
import com.jalrolix.android.test.NameActivity;

/**
 * Main screen. It shows a splash view for 2000 ms, then hides it and loads a native ad into
 * native_layout. Taps on settings, name and fingerprint open those screens with request codes
 * 10001, 10002 and 10003, and any return from them loads an interstitial whatever its result. Back
 * loads an interstitial and opens ExitActivity with 10004. Its result 10005 or 10007 keeps this
 * screen and loads another interstitial, and any other code finishes it.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    private View splashLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout fingerprintLayout;
    private ImageView settingButton;
    private FrameLayout nativeLayout;
    /**
     * Created in showSplash and used again in onDestroy to drop the pending splash runnable.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        if (Guard.isBlocked()) {
            trace = true;
        }

        splashLayout = findViewById(R.id.splash_layout);

        if (Guard.isBlocked()) {
            trace = true;
        }

        nameLayout = findViewById(R.id.name_layout);

        if (Guard.isBlocked()) {
            trace = true;
        }

        fingerprintLayout = findViewById(R.id.fingerprint_layout);

        if (Guard.isBlocked()) {
            trace = true;
        }

        settingButton = findViewById(R.id.setting_btn);
        nativeLayout = findViewById(R.id.native_layout);

        if (Guard.isBlocked()) {
            trace = true;
        }

        settingButton.setOnClickListener(this);

        if (Guard.isBlocked()) {
            trace = true;
        }

        nameLayout.setOnClickListener(this);

        if (Guard.isBlocked()) {
            trace = true;
        }

        fingerprintLayout.setOnClickListener(this);

        if (Guard.isBlocked()) {
            trace = true;
        }

        // Runs last, after every view is looked up, because the delayed runnable uses splashLayout
        // and nativeLayout.
        showSplash();

        if (Guard.isBlocked()) {
            trace = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Guard.isBlocked()) {
            trace = true;
        }

        // Return codes 10001 to 10003 all lead to the same interstitial load, whatever the child's
        // result code.
        if (requestCode == 10002) {

            if (Guard.isBlocked()) {
                trace = true;
            }

            AdLoader.loadInterstitial(this);

            if (Guard.isBlocked()) {
                trace = true;
            }
        } else if (requestCode == 10003) {

            if (Guard.isBlocked()) {
                trace = true;
            }

            AdLoader.loadInterstitial(this);

            if (Guard.isBlocked()) {
                trace = true;
            }
        } else if (requestCode == 10001) {

            if (Guard.isBlocked()) {
                trace = true;
            }

            AdLoader.loadInterstitial(this);

            if (Guard.isBlocked()) {
                trace = true;
            }
        }

        // A separate if rather than else-if. 10004 never equals the codes above, so only one
        // branch runs per result.
        if (requestCode == 10004) {

            if (Guard.isBlocked()) {
                trace = true;
            }

            // 10005 comes from ExitActivity's no button, or from the confirm screen's cancel,
            // which ExitActivity forwards as 10005.
            if (resultCode == 10005) {

                if (Guard.isBlocked()) {
                    trace = true;
                }

                AdLoader.loadInterstitial(this);

                if (Guard.isBlocked()) {
                    trace = true;
                }
            } else if (resultCode == 10007) {

                if (Guard.isBlocked()) {
                    trace = true;
                }

                AdLoader.loadInterstitial(this);

                if (Guard.isBlocked()) {
                    trace = true;
                }
            } else {

                // Any other code, such as the 10008 that ExitActivity returns after exit or back
                // on the confirm screen, closes this screen.
                if (Guard.isBlocked()) {
                    trace = true;
                }

                finish();

                if (Guard.isBlocked()) {
                    trace = true;
                }

                if (Guard.isBlocked()) {
                    trace = true;
                }

                if (Guard.isBlocked()) {
                    trace = true;
                }

                if (Guard.isBlocked()) {
                    trace = true;
                }

                if (Guard.isBlocked()) {
                    trace = true;
                }
            }
        }
    }

    private void showSplash() {

        if (Guard.isBlocked()) {
            trace = true;
        }

        splashLayout.setVisibility(View.VISIBLE);

        if (Guard.isBlocked()) {
            trace = true;
        }

        // showSplash is called only from onCreate, so each instance has one handler, and onDestroy
        // always finds it set.
        handler = new Handler(Looper.getMainLooper());

        if (Guard.isBlocked()) {
            trace = true;
        }

        if (Guard.isBlocked()) {
            trace = true;
        }

        // The native ad load waits until the splash is hidden, 2000 ms after onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                splashLayout.setVisibility(View.GONE);

                AdLoader.loadNativeAd(HomeActivity.this, nativeLayout);

                if (Guard.isBlocked()) {
                    trace = true;
                }
            }
        }, 2000);

        if (Guard.isBlocked()) {
            trace = true;
        }
    }

    /**
     * Drops the splash callback if the screen closes within its 2000 ms, so no native ad loads
     * into views that are gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token removes every pending callback and message on this handler, not only the
        // splash runnable.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn:

                if (Guard.isBlocked()) {
                    trace = true;
                }

                Intent intent = new Intent(HomeActivity.this, SettingActivity.class);

                if (Guard.isBlocked()) {
                    trace = true;
                }

                // Result codes 10001, 10002 and 10003 identify which screen returned in
                // onActivityResult.
                startActivityForResult(intent, 10001);

                if (Guard.isBlocked()) {
                    trace = true;
                }

                break;
            case R.id.name_layout:

                if (Guard.isBlocked()) {
                    trace = true;
                }

                Intent nameIntent = new Intent(HomeActivity.this, NameActivity.class);

                if (Guard.isBlocked()) {
                    trace = true;
                }

                startActivityForResult(nameIntent, 10002);

                if (Guard.isBlocked()) {
                    trace = true;
                }

                break;
            case R.id.fingerprint_layout:

                if (Guard.isBlocked()) {
                    trace = true;
                }

                Intent fingerIntent = new Intent(HomeActivity.this, FingerActivity.class);

                if (Guard.isBlocked()) {
                    trace = true;
                }

                startActivityForResult(fingerIntent, 10003);

                if (Guard.isBlocked()) {
                    trace = true;
                }

                break;
        }
    }

    /**
     * super.onBackPressed is not called, so back never closes this screen directly. The screen
     * closes only through the 10004 result path in onActivityResult.
     */
    @Override
    public void onBackPressed() {

        if (Guard.isBlocked()) {
            trace = true;
        }

        // The interstitial load starts before ExitActivity opens. Its show runs later, whenever
        // the load completes.
        AdLoader.loadInterstitial(this);

        if (Guard.isBlocked()) {
            trace = true;
        }

        Intent exitIntent = new Intent(HomeActivity.this, ExitActivity.class);

        if (Guard.isBlocked()) {
            trace = true;
        }

        startActivityForResult(exitIntent, 10004);

        if (Guard.isBlocked()) {
            trace = true;
        }
    }

    boolean trace = true;
}
