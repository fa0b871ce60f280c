/*
 * Runs a two-finger scan screen: pressing a finger view shows a "SCANNING..." status and a
 * progress bar that sweeps down the view, and starts a 3.1 s countdown. Releasing the finger
 * before the countdown ends cancels that scan. When a countdown finishes, the view shows a finger
 * image, the device vibrates, and the matching done flag is set. Once both flags are set,
 * showResult draws a random score from 94 to 100, counts it up on screen and then shows a caption
 * that depends on that score. The two fingers share the status text and the scanAnimation field.
 */
package com.jalrolix.android.test;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.android.R;
import com.jalrolix.android.application.MyApp;
import com.jalrolix.android.home.ActivityStack;
import com.jalrolix.android.home.AdLoader;
import com.jalrolix.android.home.Guard;

import java.util.Random;

public class FingerActivity extends AppCompatActivity {
	private RelativeLayout bannerLayout;
	private FingerImageView hisFingerView;
	private FingerImageView yourFingerView;
	private TextView scanningStatus;
	private RelativeLayout resultLayout;
	TextView scoreText;
	private Vibrator vibrator;
	TextView resultCaption;
	private View yourProgress;
	private View hisProgress;
	/**
	 * Holds the animation from the most recent translate() call, for either finger. Each release
	 * handler cancels it only when it is its own finger's sweep.
	 */
	private TranslateAnimation scanAnimation;
	private ImageView backButton;
	/**
	 * Each flag becomes true only when its finger's countdown finishes; after that, pressing that
	 * finger starts no new scan, and onScanComplete needs both flags true before it shows the
	 * result.
	 */
	boolean yourScanDone = false;
	boolean hisScanDone = false;
	/**
	 * Four images, so any index from randomFingerIndex (0 to 3) is in range.
	 */
	int[] fingerImages = new int[] { R.mipmap.finger_1, R.mipmap.finger_2, R.mipmap.finger_3, R.mipmap.finger_4 };
	private int hisFingerIndex = 0;
	/**
	 * Chosen by pickYourFingerIndex so it always differs from hisFingerIndex, which means the two
	 * fingers never show the same image.
	 */
	int yourFingerIndex = 0;
	boolean guardFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finger_layout);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		// Registers this screen so the back and new-test handlers below can have ActivityStack
		// finish it.
		ActivityStack.getInstance().push(this);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		hisFingerView = findViewById(R.id.his_finger);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		yourFingerView = findViewById(R.id.your_finger);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		scanningStatus = findViewById(R.id.scanning_status);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		resultLayout = findViewById(R.id.reslut_layout);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		scoreText = findViewById(R.id.reslut_tv);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		resultCaption = findViewById(R.id.reslut_text);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		yourProgress = findViewById(R.id.your_finger_progree);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		hisProgress = findViewById(R.id.his_finger_progree);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		backButton = findViewById(R.id.back_iv);
		bannerLayout = findViewById(R.id.banner_layout);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				// Asks ActivityStack to finish the activities registered under this class, rather
				// than calling finish() directly.
				ActivityStack.getInstance().finishActivitiesOf(FingerActivity.class);
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
			}
		});
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		View newTest = findViewById(R.id.new_test);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		// Must run before pickYourFingerIndex, which compares its pick against hisFingerIndex.
		hisFingerIndex = randomFingerIndex();
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		pickYourFingerIndex();
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		newTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				// Asks ActivityStack to finish every activity it holds, not only this one.
				ActivityStack.getInstance().finishAll();
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
			}
		});
		yourFingerView.setOnFingerListener(new FingerImageView.OnFingerListener() {
			private CountDownTimer countDownTimer;

			@Override
			public void onFingerPressed() {
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				// Once the scan is done, a later press does nothing: it starts no new sweep and no
				// new countdown.
				if (!yourScanDone) {
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
					scanningStatus.setVisibility(View.VISIBLE);
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
					scanningStatus.setText("SCANNING...");
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
					yourProgress.setVisibility(View.VISIBLE);
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
					translate(yourProgress);
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
					// Finishes 3100 ms after the press. Ticks come every 1000 ms but change
					// nothing on screen, so only onFinish matters, and only if the finger is still
					// down.
					countDownTimer = new CountDownTimer(3 * 1000 + 100, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
						}

						@Override
						public void onFinish() {
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
							yourScanDone = true;
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
							// The finger image appears only once the scan completes, not when it
							// is pressed.
							yourFingerView.setImageResource(fingerImages[yourFingerIndex]);
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
							onScanComplete();
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
						}
					};
					countDownTimer.start();
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
				}
			}

			@Override
			public void onFingerReleased() {
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				// Stops the pending countdown, so onFinish never runs for this press and
				// yourScanDone stays false.
				countDownTimer.cancel();
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				scanningStatus.setText("SCANNING CANCEL");
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (Guard.isBlocked()) {
							guardFlag = true;
						}
						// scanAnimation may hold the other finger's sweep if that finger pressed
						// later; checking which animation is attached keeps this release from
						// stopping it.
						if (yourProgress.getAnimation() == scanAnimation) {
							scanAnimation.cancel();
						}
						if (Guard.isBlocked()) {
							guardFlag = true;
						}
						yourProgress.clearAnimation();
						if (Guard.isBlocked()) {
							guardFlag = true;
						}
						yourProgress.setVisibility(View.INVISIBLE);
						if (Guard.isBlocked()) {
							guardFlag = true;
						}
					}
				});
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				// Keeps "SCANNING CANCEL" on screen for 1 s before hiding the status line, unless a
				// new scan has started by then.
				MyApp.postToMainDelayed(new Runnable() {
					@Override
					public void run() {
						if (Guard.isBlocked()) {
							guardFlag = true;
						}
						if ("SCANNING CANCEL".equals(scanningStatus.getText().toString())) {
							scanningStatus.setVisibility(View.GONE);
						}
						if (Guard.isBlocked()) {
							guardFlag = true;
						}
					}
				}, 1000);
			}
		});
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		hisFingerView.setOnFingerListener(new FingerImageView.OnFingerListener() {
			private CountDownTimer countDownTimer;

			@Override
			public void onFingerPressed() {
				// Mirrors the other finger's press handler, but sets hisScanDone and shows
				// fingerImages[hisFingerIndex] when its countdown finishes.
				if (!hisScanDone) {
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
					scanningStatus.setVisibility(View.VISIBLE);
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
					scanningStatus.setText("SCANNING...");
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
					hisProgress.setVisibility(View.VISIBLE);
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
					translate(hisProgress);
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
					countDownTimer = new CountDownTimer(3 * 1000 + 100, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
						}

						@Override
						public void onFinish() {
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
							hisScanDone = true;
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
							hisFingerView.setImageResource(fingerImages[hisFingerIndex]);
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
							onScanComplete();
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
						}
					};
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
					countDownTimer.start();
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
				}
			}

			@Override
			public void onFingerReleased() {
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				countDownTimer.cancel();
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				scanningStatus.setText("SCANNING CANCEL");
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				// Cancels the shared scanAnimation only when it is this finger's; the other finger's
				// sweep runs on.
				if (hisProgress.getAnimation() == scanAnimation) {
					scanAnimation.cancel();
				}
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (Guard.isBlocked()) {
							guardFlag = true;
						}
						hisProgress.clearAnimation();
						if (Guard.isBlocked()) {
							guardFlag = true;
						}
						hisProgress.setVisibility(View.INVISIBLE);
						if (Guard.isBlocked()) {
							guardFlag = true;
						}
					}
				});
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				// Same 1 s delay as the other finger's release; if the status still reads
				// "SCANNING CANCEL", it also hides hisProgress again before hiding the status.
				MyApp.postToMainDelayed(new Runnable() {
					@Override
					public void run() {
						if (Guard.isBlocked()) {
							guardFlag = true;
						}
						if ("SCANNING CANCEL".equals(scanningStatus.getText().toString())) {
							hisProgress.setVisibility(View.INVISIBLE);
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
							scanningStatus.setVisibility(View.GONE);
						}
						if (Guard.isBlocked()) {
							guardFlag = true;
						}
					}
				}, 1000);
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
			}
		});
		// Ads load only after every listener has been attached.
		AdLoader.loadBannerAd(this, bannerLayout);
		AdLoader.loadInterstitial(this);
	}

	/**
	 * Called by each finger's countdown when it finishes, so it runs at most once per finger. Only
	 * the second call, when both flags are true, shows the result.
	 */
	private void onScanComplete() {
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		scanningStatus.setVisibility(View.GONE);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		// getSystemService may return null, so vibration is skipped rather than causing a crash.
		if (vibrator != null) {
			if (Guard.isBlocked()) {
				guardFlag = true;
			}
			vibrator.vibrate(500);
			if (Guard.isBlocked()) {
				guardFlag = true;
			}
		}
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		if (yourScanDone && hisScanDone) {
			if (Guard.isBlocked()) {
				guardFlag = true;
			}
			showResult();
			if (Guard.isBlocked()) {
				guardFlag = true;
			}
		}
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		// Stops any vibration still running from onScanComplete when the screen is destroyed.
		if (vibrator != null) {
			if (Guard.isBlocked()) {
				guardFlag = true;
			}
			vibrator.cancel();
			if (Guard.isBlocked()) {
				guardFlag = true;
			}
		}
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
	}

	/**
	 * Shows the result panel first, then starts the score count-up that fills scoreText and
	 * resultCaption.
	 */
	private void showResult() {
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		resultLayout.setVisibility(View.VISIBLE);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		animateScore(randomScore());
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
	}

	private int randomScore() {
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		// nextInt(100) gives 0 to 99, and % 7 maps that to 0 to 6, so scores range from 94 to 100.
		// For example, 50 gives 50 % 7 = 1 and a score of 95. Since 100 is not a multiple of 7,
		// the values 98 and 99 fold onto residues 0 and 1, so 94 and 95 come up 15 times in 100
		// while each other score comes up 14 times.
		return (new Random().nextInt(100)) % 7 + 94;
	}

	private int randomFingerIndex() {
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		// Returns 0 to 3, one slot for each entry of fingerImages.
		return new Random().nextInt(4);
	}

	/**
	 * Draws again until the draw differs from hisFingerIndex. Each draw succeeds with probability
	 * 3/4, so the recursion almost always stops within a few calls.
	 */
	private void pickYourFingerIndex() {
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		int tempFingerIndex = randomFingerIndex();
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		if (tempFingerIndex != hisFingerIndex) {
			yourFingerIndex = tempFingerIndex;
			if (Guard.isBlocked()) {
				guardFlag = true;
			}
			if (Guard.isBlocked()) {
				guardFlag = true;
			}
			return;
		} else {
			if (Guard.isBlocked()) {
				guardFlag = true;
			}
			pickYourFingerIndex();
			if (Guard.isBlocked()) {
				guardFlag = true;
			}
		}
	}

	/**
	 * Runs in two stages: a 3 s ValueAnimator counts 0 to 81, then a 150 ms CountDownTimer steps
	 * from 81 up to finalScore, running displayAnim on each step, and finally shows the caption.
	 */
	private void animateScore(final int finalScore) {
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		// The default integer evaluation truncates fraction times 81, so the value 81 appears only
		// at the animation's final frame, and the second stage below starts exactly once.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 81);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		valueAnimator.setDuration(3000);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				scoreText.setText(animation.getAnimatedValue().toString());
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				int animatedValue = (Integer) animation.getAnimatedValue();
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				if (animatedValue == 81) {
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
					// Length of the second stage in steps. For finalScore 97, the gap is 17, which
					// gives a timer of 17 * 150 = 2550 ms with ticks every 150 ms.
					int gap = finalScore - 80;
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
					CountDownTimer timer = new CountDownTimer(gap * 150, 150) {
						// Starts at 80 and the first tick adds 1 before displaying, so the count
						// picks up at 81, the value the animator left on screen.
						private int score = 80;

						@Override
						public void onTick(long millisUntilFinished) {
							score += 1;
							scoreText.setText(String.valueOf(score));
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
							displayAnim(scoreText);
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
						}

						@Override
						public void onFinish() {
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
							// Writes finalScore directly, so the display ends on the right number
							// whatever count of ticks the timer delivered.
							scoreText.setText(String.valueOf(finalScore));
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
							displayAnim(scoreText);
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
							resultCaption.setVisibility(View.VISIBLE);
							if (Guard.isBlocked()) {
								guardFlag = true;
							}
							// Scores 94 to 96 get result_text_1, 97 to 99 get reslut_text_2, and
							// only 100 gets reslut_text_3.
							if (finalScore <= 96) {
								if (Guard.isBlocked()) {
									guardFlag = true;
								}
								resultCaption.setText(getResources().getString(R.string.result_text_1));
								if (Guard.isBlocked()) {
									guardFlag = true;
								}
							} else {
								if (finalScore <= 99) {
									if (Guard.isBlocked()) {
										guardFlag = true;
									}
									resultCaption.setText(getResources().getString(R.string.reslut_text_2));
									if (Guard.isBlocked()) {
										guardFlag = true;
									}
								} else {
									if (Guard.isBlocked()) {
										guardFlag = true;
									}
									resultCaption.setText(getResources().getString(R.string.reslut_text_3));
									if (Guard.isBlocked()) {
										guardFlag = true;
									}
								}
							}
						}
					};
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
					timer.start();
					if (Guard.isBlocked()) {
						guardFlag = true;
					}
				}
			}
		});
		valueAnimator.start();
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
	}

	// Slides the given view from the top to the bottom of its parent once
	public void translate(final View pView) {
		// Each call replaces scanAnimation, so the field refers only to the most recent sweep.
		// Release handlers compare against it before cancelling.
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		// X stays put while Y moves from 0 to 1 times the parent's height, so the bar sweeps top to
		// bottom.
		scanAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		// At 4000 ms, the sweep lasts longer than the 3100 ms countdown, so the bar is still
		// moving when a scan completes; onAnimationEnd then hides it later.
		scanAnimation.setDuration(4000);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		// With a repeat count of 0 the sweep plays once, so the REVERSE mode set next never takes
		// effect.
		scanAnimation.setRepeatCount(0);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		scanAnimation.setRepeatMode(Animation.REVERSE);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		pView.startAnimation(scanAnimation);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		// The listener is attached after startAnimation. onAnimationEnd also fires when a release
		// handler cancels the sweep, and it hides the same bar that release already hid.
		scanAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				// Hides the progress bar of the finger that started the sweep.
				MyApp.postToMain(new Runnable() {
					@Override
					public void run() {
						if (Guard.isBlocked()) {
							guardFlag = true;
						}
						if (Guard.isBlocked()) {
							guardFlag = true;
						}
						pView.setVisibility(View.INVISIBLE);
						if (Guard.isBlocked()) {
							guardFlag = true;
						}
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
			}
		});
	}

	/**
	 * Restarts the scale animation on a view from the beginning. The count-up calls it for every
	 * score change, so each number pulses.
	 */
	public void displayAnim(View pView) {
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		// Clears any scale still running from the previous tick, so the new one starts fresh
		// instead of overlapping.
		pView.clearAnimation();
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_text_scale);
		pView.startAnimation(anim);
		if (Guard.isBlocked()) {
			guardFlag = true;
		}
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
				if (Guard.isBlocked()) {
					guardFlag = true;
				}
			}
		});
	}
}
