/*
 * Shows the score for two names passed in the starting Intent. onCreate looks the pair up in
 * NameHistory in either order and replays the saved score; otherwise it draws a new score from 94
 * to 100, saves it through addRecord and animates it. animateScore counts from 0 to 81 with a
 * ValueAnimator, then a CountDownTimer steps on to the final score and picks the result message.
 * Each timer step calls displayAnim for a scale effect. The activity registers itself with
 * ActivityStack, which both buttons use to close screens.
 */
package com.jalrolix.android.test;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.android.R;
import com.jalrolix.android.home.ActivityStack;
import com.jalrolix.android.home.AdLoader;
import com.jalrolix.android.home.Guard;

import java.util.List;
import java.util.Random;

public class NameResultActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView yourNameView;
    private TextView hisNameView;

    private String yourName;
    private String hisName;
    /**
     * resultView shows the running count; resultTextView is made visible only in the timer's
     * onFinish, once the final score is on screen.
     */
    TextView resultView;
    TextView resultTextView;
    private TextView newTestView;
    private ImageView backView;

    private RelativeLayout bannerLayout;
    boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Guard.check()) {
            flag = true;
        }
        setContentView(R.layout.activity_name_reslut_layout);
        if (Guard.check()) {
            flag = true;
        }
        // Registered so that the back and new-test handlers in onClick can finish it through
        // ActivityStack.
        ActivityStack.getInstance().push(this);
        if (Guard.check()) {
            flag = true;
        }
        yourNameView = findViewById(R.id.your_name);
        if (Guard.check()) {
            flag = true;
        }
        hisNameView = findViewById(R.id.his_name);
        bannerLayout = findViewById(R.id.banner_layout);
        if (Guard.check()) {
            flag = true;
        }
        resultView = findViewById(R.id.reslut_tv);
        if (Guard.check()) {
            flag = true;
        }
        resultTextView = findViewById(R.id.reslut_text);
        if (Guard.check()) {
            flag = true;
        }
        newTestView = findViewById(R.id.new_test);
        if (Guard.check()) {
            flag = true;
        }
        backView = findViewById(R.id.back_iv);
        if (Guard.check()) {
            flag = true;
        }
        backView.setOnClickListener(this);
        if (Guard.check()) {
            flag = true;
        }
        newTestView.setOnClickListener(this);
        if (Guard.check()) {
            flag = true;
        }
        Intent intent = getIntent();
        if (Guard.check()) {
            flag = true;
        }
        // The names come from the extras "your_name" and "his_name". If either is missing, the
        // block below is skipped: no score is drawn, saved or animated, and only the banner loads.
        if (intent != null) {
            if (Guard.check()) {
                flag = true;
            }
            yourName = intent.getStringExtra("your_name");
            if (Guard.check()) {
                flag = true;
            }
            hisName = intent.getStringExtra("his_name");
            if (Guard.check()) {
                flag = true;
            }
            yourNameView.setText(yourName);
            if (Guard.check()) {
                flag = true;
            }
            hisNameView.setText(hisName);
            if (Guard.check()) {
                flag = true;
            }
        }
        if (Guard.check()) {
            flag = true;
        }
        if (yourName != null && hisName != null) {
            if (Guard.check()) {
                flag = true;
            }
            // The history is scanned front to back, so the most recently saved matching pair wins.
            List<NameRecord> list = NameHistory.getInstance().getRecords();
            if (list != null && list.size() > 0) {
                if (Guard.check()) {
                    flag = true;
                }
                for (int i = 0; i < list.size(); i++) {
                    NameRecord record = list.get(i);
                    if (Guard.check()) {
                        flag = true;
                    }
                    // && binds tighter than ||, so a record matches when its names line up as
                    // (yourName, hisName) or swapped as (hisName, yourName). Entering B and A
                    // after A and B replays A and B's score. addRecord only matches the same
                    // order, but a pair found here never reaches it.
                    if (yourName.equals(record.getYourName()) && hisName.equals(record.getHerName()) || hisName.equals(record.getYourName()) && yourName.equals(record.getHerName())) {
                        resultView.setText(String.valueOf(record.getResult()));
                        if (Guard.check()) {
                            flag = true;
                        }
                        animateScore(record.getResult());
                        if (Guard.check()) {
                            flag = true;
                        }
                        // A pair found in history is neither drawn again nor saved again, so its
                        // score stays the same on every visit. Its banner still loads.
                        AdLoader.loadBannerAd(this, bannerLayout);
                        return;
                    }
                }
            }
            if (Guard.check()) {
                flag = true;
            }
            // Only pairs not found in history get here; the new score is saved before the
            // animation starts, so leaving mid-animation keeps it.
            int randomNum = randomScore();
            if (Guard.check()) {
                flag = true;
            }
            NameHistory.getInstance().addRecord(yourName, hisName, randomNum);
            if (Guard.check()) {
                flag = true;
            }
            animateScore(randomNum);
            if (Guard.check()) {
                flag = true;
            }
        }
        if (Guard.check()) {
            flag = true;
        }
        // Reached for new pairs and when names are missing; pairs found in history load their
        // banner inside the loop before returning.
        AdLoader.loadBannerAd(this, bannerLayout);
        if (Guard.check()) {
            flag = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
    }

    /**
     * Runs in two phases whatever the score: a fixed 0-to-81 count, then a timed step-by-step
     * climb to result that ends by showing the message text.
     */
    private void animateScore(final int result) {
        if (Guard.check()) {
            flag = true;
        }
        // Phase one goes from 0 to 81 over 3000 ms. 81 is the end value, so the check in the
        // listener fires once, on the last frame, and hands over to the timer.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 81);
        if (Guard.check()) {
            flag = true;
        }
        valueAnimator.setDuration(3000);
        if (Guard.check()) {
            flag = true;
        }
        if (Guard.check()) {
            flag = true;
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (Guard.check()) {
                    flag = true;
                }
                // Every frame shows the current integer; this phase does not depend on result.
                resultView.setText(animation.getAnimatedValue().toString());
                if (Guard.check()) {
                    flag = true;
                }
                int animatedValue = (int) animation.getAnimatedValue();
                if (Guard.check()) {
                    flag = true;
                }
                if (animatedValue == 81) {
                    if (Guard.check()) {
                        flag = true;
                    }
                    // Worked example: result 97 gives ticks 17 and a 2550 ms timer with 150 ms
                    // steps. The number of onTick calls can differ from ticks, so onFinish writes
                    // the exact result whatever score the ticks reached.
                    int ticks = result - 80;
                    if (Guard.check()) {
                        flag = true;
                    }
                    // counts up from 80 to the final score, one step per 150 ms
                    CountDownTimer countDownTimer = new CountDownTimer(ticks * 150, 150) {
                        private int score = 80;

                        @Override
                        public void onTick(long millisUntilFinished) {
                            score++;
                            resultView.setText(String.valueOf(score));
                            if (Guard.check()) {
                                flag = true;
                            }
                            // Restarts the scale effect on every step, so each new number pulses.
                            displayAnim(resultView);
                            if (Guard.check()) {
                                flag = true;
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (Guard.check()) {
                                flag = true;
                            }
                            resultView.setText(String.valueOf(result));
                            if (Guard.check()) {
                                flag = true;
                            }
                            displayAnim(resultView);
                            if (Guard.check()) {
                                flag = true;
                            }
                            resultTextView.setVisibility(View.VISIBLE);
                            // For scores from 94 to 100: 94 to 96 show result_text_1, 97 to 99
                            // show reslut_text_2, and only 100 or more shows reslut_text_3.
                            if (result <= 96) {
                                if (Guard.check()) {
                                    flag = true;
                                }
                                resultTextView.setText(getResources().getString(R.string.result_text_1));
                                if (Guard.check()) {
                                    flag = true;
                                }
                            } else if (result <= 99) {
                                if (Guard.check()) {
                                    flag = true;
                                }
                                resultTextView.setText(getResources().getString(R.string.reslut_text_2));
                                if (Guard.check()) {
                                    flag = true;
                                }
                            } else {
                                if (Guard.check()) {
                                    flag = true;
                                }
                                resultTextView.setText(getResources().getString(R.string.reslut_text_3));
                                if (Guard.check()) {
                                    flag = true;
                                }
                            }
                        }
                    };
                    if (Guard.check()) {
                        flag = true;
                    }
                    // Started inside the update listener, so phase two begins only after phase one
                    // has reached 81.
                    countDownTimer.start();
                    if (Guard.check()) {
                        flag = true;
                    }

                }
            }
        });
        if (Guard.check()) {
            flag = true;
        }
        valueAnimator.start();
        if (Guard.check()) {
            flag = true;
        }
    }

    /**
     * clearAnimation first cancels any scale still running from the previous step, so each 150 ms
     * step starts the effect from its beginning. The listener is attached after the animation
     * starts and does not change the view.
     */
    public void displayAnim(View target) {
        if (Guard.check()) {
            flag = true;
        }
        target.clearAnimation();
        if (Guard.check()) {
            flag = true;
        }

        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.anim_text_scale);
        if (Guard.check()) {
            flag = true;
        }
        target.startAnimation(animation);
        if (Guard.check()) {
            flag = true;
        }
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (Guard.check()) {
                    flag = true;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (Guard.check()) {
                    flag = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (Guard.check()) {
                    flag = true;
                }
            }
        });

    }

    /**
     * nextInt(100) yields 0 to 99 and % 7 folds that to 0 to 6, so scores run from 94 to 100; for
     * example 50 % 7 = 1 gives 95. Remainders 0 and 1 each come from 15 of the 100 values and the
     * others from 14, so 94 and 95 come up slightly more often.
     */
    private int randomScore() {
        if (Guard.check()) {
            flag = true;
        }
        Random random = new Random();
        return 94 + random.nextInt(100) % 7;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.back_iv: {
                if (Guard.check()) {
                    flag = true;
                }
                // Finishes the NameResultActivity instances that ActivityStack tracks, this one
                // included.
                ActivityStack.getInstance().finishActivitiesOf(NameResultActivity.class);
                if (Guard.check()) {
                    flag = true;
                }
                if (Guard.check()) {
                    flag = true;
                }
                break;
            }
            //新的测试
            case R.id.new_test: {
                if (Guard.check()) {
                    flag = true;
                }
                // Asks ActivityStack to finish every activity it tracks, not just this one.
                ActivityStack.getInstance().finishAll();
                if (Guard.check()) {
                    flag = true;
                }
                break;
            }
            default:
                break;
        }
    }
}
