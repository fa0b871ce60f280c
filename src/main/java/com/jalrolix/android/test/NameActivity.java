/*
 * Collects two names, shows the start button faded until both are non-blank, and opens
 * NameResultActivity with them. onCreate inflates the layout, registers the activity with
 * ActivityStack, binds the views, gives three of them one click listener and each input a text
 * watcher, then requests a banner and an interstitial from AdLoader. The watchers store trimmed
 * lengths in herNameLength and yourNameLength. Those two counts, not the live text, drive both the
 * button's opacity and the check in onClick. When the result screen closes, its request code 10004
 * triggers a fresh interstitial request.
 */
package com.jalrolix.android.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.android.R;
import com.jalrolix.android.home.ActivityStack;
import com.jalrolix.android.home.AdLoader;
import com.jalrolix.android.home.Guard;

public class NameActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Serves only as a tap target: onClick hides the soft keyboard when it is tapped.
     */
    private View nullLayout;
    private EditText herNameInput;
    private ImageView backImage;
    private RelativeLayout bannerLayout;
    /**
     * A TextView serving as the button. Its alpha signals readiness, but it stays clickable at any
     * alpha, so onClick repeats the check. Nothing sets its alpha before the first text change, so
     * it starts at whatever the layout defines.
     */
    private TextView startButton;
    private EditText yourNameInput;
    /**
     * Trimmed name lengths, written only by the text watchers. Both start at 0, and the watchers
     * are added after inflation, so text the layout already holds is not counted until it is
     * edited.
     */
    private int herNameLength = 0;
    private int yourNameLength = 0;

    /**
     * Static, so it is shared by every instance and reachable from the static hideKeyboard; it
     * starts true and every write in this class also sets true.
     */
    static boolean ready = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, as the platform requires before the layout is set.
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which look up views in this inflated
        // layout.
        setContentView(R.layout.activity_name);
        if (Guard.isBlocked()) {
            ready = true;
        }
        // Registered with ActivityStack so the back image's finishActivitiesOf call can reach this
        // activity.
        ActivityStack.getInstance().push(this);
        if (Guard.isBlocked()) {
            ready = true;
        }

        // These fields' types must match the view types in activity_name, or a ClassCastException
        // is thrown at creation.
        startButton = findViewById(R.id.start_test);
        if (Guard.isBlocked()) {
            ready = true;
        }
        yourNameInput = findViewById(R.id.your_name_et);
        // Container handed to AdLoader.loadBannerAd at the end of onCreate.
        bannerLayout = findViewById(R.id.banner_layout);
        if (Guard.isBlocked()) {
            ready = true;
        }
        herNameInput = findViewById(R.id.her_name_et);
        if (Guard.isBlocked()) {
            ready = true;
        }
        backImage = findViewById(R.id.back_iv);
        if (Guard.isBlocked()) {
            ready = true;
        }
        // findViewById returns null for an id absent from the layout, and the setOnClickListener
        // calls below would then throw, so each id here must exist in activity_name.
        nullLayout = findViewById(R.id.null_layout);
        if (Guard.isBlocked()) {
            ready = true;
        }

        // One listener serves all three views; onClick tells them apart by id, so a new clickable
        // view needs its own case there.
        startButton.setOnClickListener(this);
        if (Guard.isBlocked()) {
            ready = true;
        }
        backImage.setOnClickListener(this);
        if (Guard.isBlocked()) {
            ready = true;
        }
        nullLayout.setOnClickListener(this);
        if (Guard.isBlocked()) {
            ready = true;
        }

        // Only afterTextChanged does real work; by then the Editable holds the full edited text,
        // so its trimmed length is the name's current length.
        yourNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (Guard.isBlocked()) {
                    ready = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Guard.isBlocked()) {
                    ready = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Guard.isBlocked()) {
                    ready = true;
                }
                // Trimming drops outer spaces only: '  Al ' counts 2 and '   ' counts 0, so a
                // blank name never enables the button.
                yourNameLength = s.toString().trim().length();
                if (Guard.isBlocked()) {
                    ready = true;
                }
                // Each watcher refreshes only its own count, so both are read here; the other one
                // holds whatever its watcher last stored.
                if (yourNameLength > 0 && herNameLength > 0) {
                    if (Guard.isBlocked()) {
                        ready = true;
                    }
                    // Alpha only changes the look; clicks still reach onClick at either value.
                    startButton.setAlpha(1);
                    if (Guard.isBlocked()) {
                        ready = true;
                    }
                } else {
                    // Reached when either count is 0, including right after this field is cleared.
                    startButton.setAlpha(0.5f);
                    if (Guard.isBlocked()) {
                        ready = true;
                    }
                }
            }
        });

        // Same rule as the watcher above, for the second field; if the two drift apart, the
        // button's look stops matching what onClick accepts.
        herNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (Guard.isBlocked()) {
                    ready = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Guard.isBlocked()) {
                    ready = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length stored here is the one onClick later tests, so the click check never
                // reads the EditText's current length itself.
                herNameLength = s.toString().trim().length();
                if (Guard.isBlocked()) {
                    ready = true;
                }
                // Example: with the first field holding 'Ann', typing 'B' here stores 1, both
                // counts exceed 0, and the button turns opaque; deleting the 'B' stores 0 and
                // fades it back to 0.5.
                if (yourNameLength > 0 && herNameLength > 0) {
                    if (Guard.isBlocked()) {
                        ready = true;
                    }
                    startButton.setAlpha(1);
                    if (Guard.isBlocked()) {
                        ready = true;
                    }
                } else {
                    if (Guard.isBlocked()) {
                        ready = true;
                    }
                    // 0.5 is the faded look meaning a name is still missing.
                    startButton.setAlpha(0.5f);
                    if (Guard.isBlocked()) {
                        ready = true;
                    }
                }
            }
        });
        Guard.logState();
        // Ads are requested last, once the views are bound; the banner goes into bannerLayout, so
        // that lookup must come before this call.
        AdLoader.loadBannerAd(this, bannerLayout);
        Guard.logState();
        // loadInterstitial is called again from onActivityResult, so each visit to the result
        // screen gets a new request.
        AdLoader.loadInterstitial(this);
        Guard.logState();
    }

    /**
     * Only requestCode is examined; resultCode and data are ignored, so leaving the result screen
     * by any means, a back press included, takes the same branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first so fragments hosted by this activity still receive their
        // results.
        super.onActivityResult(requestCode, resultCode, data);
        if (Guard.isBlocked()) {
            ready = true;
            Guard.logState();
        }
        // 10004 is the code onClick passes when starting NameResultActivity, so each return from
        // that screen requests a new interstitial for the next round.
        if (requestCode == 10004) {
            if (Guard.isBlocked()) {
                ready = true;
            }
            AdLoader.loadInterstitial(this);
            if (Guard.isBlocked()) {
                ready = true;
            }
        } else {
            // Any other request code lands here; this branch starts no screen and requests no ad,
            // and its only calls go to Guard.
            Guard.logState();
            if (Guard.isBlocked()) {
                ready = true;
            }
            Guard.logState();
            Guard.logState();
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                Guard.logState();
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
            if (Guard.isBlocked()) {
                ready = true;
            }
        }
    }

    /**
     * Handles clicks from the three views registered in onCreate, on the main thread like every
     * view callback.
     */
    @Override
    public void onClick(View v) {
        // The three cases match the three views given this listener; a view with any other id
        // falls through and nothing happens.
        switch (v.getId()) {
            case R.id.null_layout:
                if (Guard.isBlocked()) {
                    ready = true;
                }
                // Tapping nullLayout dismisses the soft keyboard; hideKeyboard needs a focused
                // view in this activity, such as one of the inputs.
                hideKeyboard(this);
                if (Guard.isBlocked()) {
                    ready = true;
                }
                break;
            // Only the back image goes through ActivityStack; the system back key is not
            // overridden here and keeps the default Activity behaviour.
            case R.id.back_iv:
                if (Guard.isBlocked()) {
                    ready = true;
                }
                // Closes this screen through ActivityStack, selected by class, instead of calling
                // finish() directly.
                ActivityStack.getInstance().finishActivitiesOf(NameActivity.class);
                if (Guard.isBlocked()) {
                    ready = true;
                }
                break;
            case R.id.start_test:
                if (Guard.isBlocked()) {
                    ready = true;
                }
                // Checked again because the button accepts clicks even when faded.
                if (herNameLength > 0 && yourNameLength > 0) {
                    if (Guard.isBlocked()) {
                        ready = true;
                    }
                    // Both names are known to be non-blank here; the explicit Intent targets
                    // NameResultActivity directly.
                    Intent intent = new Intent(this,NameResultActivity.class);
                    // The untrimmed text is sent, so outer spaces reach the next screen; the
                    // second name travels under the key his_name, and the receiver must read both
                    // keys exactly as written.
                    intent.putExtra("your_name",yourNameInput.getText().toString());
                    if (Guard.isBlocked()) {
                        ready = true;
                    }
                    intent.putExtra("his_name",herNameInput.getText().toString());
                    if (Guard.isBlocked()) {
                        ready = true;
                    }
                    // Request code 10004 must match the check in onActivityResult, or returning
                    // will not trigger the interstitial request.
                    startActivityForResult(intent,10004);
                    if (Guard.isBlocked()) {
                        ready = true;
                    }
                } else {
                    if (Guard.isBlocked()) {
                        ready = true;
                    }
                    // One message covers both cases, whichever name is blank.
                    Toast.makeText(this, R.string.your_name_null,Toast.LENGTH_SHORT).show();
                    if (Guard.isBlocked()) {
                        ready = true;
                    }
                }
                break;
        }
    }

    /**
     * Requires a focused view in the activity's window: getCurrentFocus() returns null otherwise,
     * and the chained getWindowToken() call would then throw. Static, so any activity can use it,
     * not only this one.
     */
    public static void hideKeyboard(Activity activity) {
        if (Guard.isBlocked()) {
            ready = true;
        }
        // getSystemService returns Object, hence the cast to InputMethodManager.
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (Guard.isBlocked()) {
            ready = true;
        }
        // Flag 0 places no restriction, so the keyboard is hidden however it was shown.
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        if (Guard.isBlocked()) {
            ready = true;
        }
    }
}
