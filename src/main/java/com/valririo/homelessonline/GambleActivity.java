/*
 * Runs a three-reel slot machine whose winnings build up in an on-screen prize pot before they are
 * paid into the hero's income. A spin starts in onClick, which checks the hero's age and cash,
 * copies the bet label into bet and calls startGamble. startGamble charges the bet, advances a day
 * and posts one Runnable per reel on a Handler. Each Runnable steps its ViewFlipper back one child
 * per tick with a growing delay, and reel 3, which stops last, adds calculatePayout to the prize
 * label. The pot outlives the screen through the static savedPrize, which onPause writes and
 * onCreate reads, and collect empties it.
 */
package com.valririo.homelessonline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class GambleActivity extends AppCompatActivity implements View.OnClickListener {

    TextView cashText;
    TextView bankText;
    TextView prizeText;
    Button plusButton;
    Button minusButton;
    TextView betText;
    Button backButton;
    ImageButton collectButton;
    AdView adView;

    Toast toast;

    /**
     * Static, so it is shared by every instance of the screen: a pot stored in onPause is shown
     * again by the next onCreate for as long as the process lives.
     */
    public static int savedPrize = 0;
	/**
	 * Stake of the current round; it is set in onClick just before startGamble and read by
	 * calculatePayout when reel 3 settles.
	 */
	public int bet;

    private ViewFlipper reel1;
    /**
     * Each reel keeps the same five fields. Spinning blocks a new round in startGamble, and for
     * reel 2 it also tells reel 3 when it may stop. Spins is the number of ticks left. Delay is
     * both the wait before the next tick and the length of that tick's slide. Step is how much
     * Delay grows on each tick.
     */
    private boolean reel1Spinning;
    private int reel1Spins;
    private int reel1Delay;
    private int reel1Step;

    private ViewFlipper reel2;
    private boolean reel2Spinning;
    private int reel2Spins;
    private int reel2Delay;
    private int reel2Step;

    private ViewFlipper reel3;
    private boolean reel3Spinning;
    private int reel3Spins;
    private int reel3Delay;
    private int reel3Step;

    protected void onStart() {
        super.onStart();
    }
    protected void onPause() {
        super.onPause();
        adView.pause();
        // The pot is kept as text in the prize label, so it is parsed back to an int here; the
        // label must hold only digits or parseInt throws.
        savedPrize = Integer.parseInt(prizeText.getText().toString());
        MainTab.instance.saveGame();
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamble);

        reel1 = (ViewFlipper)findViewById(R.id.view_flipper1);
        reel2 = (ViewFlipper)findViewById(R.id.view_flipper2);
        reel3 = (ViewFlipper)findViewById(R.id.view_flipper3);

        adView = (AdView) findViewById(R.id.adView);
        // The banner stays hidden until a load succeeds, so a failed request leaves no blank
        // space.
        adView.setVisibility(View.GONE);
        AdRequest request = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }
        });

        collectButton = (ImageButton)findViewById(R.id.collectButton);
        collectButton.setOnClickListener(this);

        cashText = (TextView)findViewById(R.id.cashh);
        cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());

        bankText = (TextView) findViewById(R.id.findBank);
        bankText.setText(getString(R.string.BankAccount) + ProfileFragment.formatBankBalance());

        prizeText = (TextView) findViewById(R.id.Prize);
        plusButton = (Button) findViewById(R.id.plusButton);
        plusButton.setOnClickListener(this);
        minusButton = (Button) findViewById(R.id.minusButton);

        backButton = (Button)findViewById(R.id.backBt);
        backButton.setOnClickListener(this);

        minusButton.setOnClickListener(this);
        betText = (TextView) findViewById(R.id.bett);

        // The Step fields keep their default zero here; startGamble sets all of them before any
        // Runnable is posted.
        reel1Spinning = false;
        reel1Spins = 0;
        reel1Delay = 0;

        reel2Spinning = false;
        reel2Spins = 0;
        reel2Delay = 0;

        reel3Spinning = false;
        reel3Spins = 0;
        reel3Delay = 0;

        // Restores the pot saved by the last onPause, or 0 on the first visit.
        prizeText.setText(""+savedPrize);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Both balance labels are redrawn from the hero whenever the screen returns, which picks
        // up any change made while it was hidden.
        adView.resume();
        cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
        bankText.setText(getString(R.string.BankAccount)+ProfileFragment.formatBankBalance());
    }

    /**
     * Reel 1's tick spins once, then either stops when the count reaches zero or posts itself
     * again after the delay that spinReel1 just increased. Example: with 10 spins and a step of
     * 25, the waits run 25, 50, 75 ... 250 ms, and the reel stops after its tenth tick.
     */
    private Runnable reel1Spinner = new Runnable() {
        @Override
        public void run() {
            spinReel1();
            if (reel1Spins < 1) {
                reel1Spinning = false;
            } else {
                new Handler().postDelayed(reel1Spinner, reel1Delay);
            }
        }
    };

    /**
     * Advances reel 1 by one symbol. The shown child slides down out of view while the next one
     * slides in from above, both over the new, longer delay, so each step looks slower than the
     * one before.
     */
    private void spinReel1() {
        reel1Spins--;
        reel1Delay = reel1Delay + reel1Step;
        Animation a1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        a1.setInterpolator(new AccelerateInterpolator());
        a1.setDuration(reel1Delay);
        Animation a2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        a2.setInterpolator(new AccelerateInterpolator());
        a2.setDuration(reel1Delay);
        // Clearing first drops the previous step's animation before the new in and out animations
        // are set.
        reel1.clearAnimation();
        reel1.setInAnimation(a2);
        reel1.setOutAnimation(a1);
        // Children are walked backwards and wrap from 0 to 2, so the code treats the flipper as
        // holding three symbols shown in the order 2, 1, 0, 2 ...
        if (reel1.getDisplayedChild() == 0) {
            reel1.setDisplayedChild(2);
        } else {
            reel1.showPrevious();
        }
    }

    /**
     * Same tick as reel 1, applied to reel 2; reel 3 reads reel2Spinning to know when it may
     * settle the round.
     */
    private Runnable reel2Spinner = new Runnable() {
        @Override
        public void run() {
            spinReel2();
            if (reel2Spins < 1) {
                reel2Spinning = false;
            } else {
                new Handler().postDelayed(reel2Spinner, reel2Delay);
            }
        }
    };

    /**
     * Same step as spinReel1, applied to reel 2 with its own delay.
     */
    private void spinReel2() {
        reel2Spins--;
        reel2Delay = reel2Delay + reel2Step;
        Animation a1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        a1.setInterpolator(new AccelerateInterpolator());
        a1.setDuration(reel2Delay);
        Animation a2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        a2.setInterpolator(new AccelerateInterpolator());
        a2.setDuration(reel2Delay);
        reel2.clearAnimation();
        reel2.setInAnimation(a2);
        reel2.setOutAnimation(a1);
        if (reel2.getDisplayedChild() == 0) {
            reel2.setDisplayedChild(2);
        } else {
            reel2.showPrevious();
        }
    }
    /**
     * Reel 3 settles the round. When its count runs out and reel 2 has stopped, it adds
     * calculatePayout to the prize label, using the children all three reels show then; until
     * reel 2 stops it keeps turning.
     */
    private Runnable reel3Spinner = new Runnable() {
        @Override
        public void run() {
            spinReel3();
            // Reel 3 can keep ticking after its count runs out, with reel3Spins going negative and
            // its delay still growing, until reel 2 has cleared its flag.
            if (reel3Spins < 1 && !reel2Spinning) {
                reel3Spinning = false;
                ((TextView) findViewById(R.id.Prize)).setText(""+(Integer.parseInt(prizeText.getText().toString())+calculatePayout(Integer.parseInt(betText.getText().toString()))));
            } else {
                new Handler().postDelayed(reel3Spinner, reel3Delay);
            }
        }
    };

    /**
     * Same step as spinReel1, applied to reel 3.
     */
    private void spinReel3() {
        reel3Spins--;
        reel3Delay = reel3Delay + reel3Step;
        Animation a1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        a1.setInterpolator(new AccelerateInterpolator());
        a1.setDuration(reel3Delay);
        Animation a2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        a2.setInterpolator(new AccelerateInterpolator());
        a2.setDuration(reel3Delay);
        reel3.clearAnimation();
        reel3.setInAnimation(a2);
        reel3.setOutAnimation(a1);
        if (reel3.getDisplayedChild() == 0) {
            reel3.setDisplayedChild(2);
        } else {
            reel3.showPrevious();
        }
    }

	 public void onClick(View v) {
		    switch (v.getId()) {
                case R.id.collectButton:
                    collect();
                    break;
                case R.id.backBt:
                    // Brings the existing main screen forward by reusing its launching intent.
                    // setFlags replaces that intent's flags, and this activity is not finished, so
                    // it stays in the back stack.
                    MainTab.instance.getIntent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(MainTab.instance.getIntent());
                    break;
                case R.id.slotButton:
                    // A spin needs hero aged 20 and enough cash for the bet shown. startGamble
                    // itself checks neither.
                    if(MainTab.hero.year < 20) {
                        ToastView.showToast(toast, getString(R.string.gambleWarn));
                        break;
                    }
                    // A bet equal to the cash on hand passes this check: with 1000 cash and a 1000
                    // bet, the spin goes ahead.
                    if(MainTab.hero.money < Integer.parseInt(betText.getText().toString())) {
                        ToastView.showToast(toast, getString(R.string.nomoney));
                        break;
                    }
                    bet = Integer.parseInt(betText.getText().toString());
                    startGamble();
                    break;
                case R.id.minusButton:
                    // The bet moves down a ladder: by 10000 above 10000, by 3000 above 1000 and by
                    // 100 above 100. From 10000 it goes 7000, 4000, 1000, 900 ... and stops at
                    // 100, where no branch applies.
                    if(Integer.parseInt(betText.getText().toString()) > 10000) {
                        betText.setText(""+(Integer.parseInt(betText.getText().toString()) - 10000));
                        break;
                    }
                    if(Integer.parseInt(betText.getText().toString()) > 1000) {
                        betText.setText(""+(Integer.parseInt(betText.getText().toString()) - 3000));
                        break;
                    }
                    if(Integer.parseInt(betText.getText().toString()) > 100) {
                        betText.setText(""+(Integer.parseInt(betText.getText().toString()) - 100));
                        break;
                    }
                    break;
                case R.id.plusButton:
                    // This mirrors the minus ladder: up by 100 below 1000, by 3000 below 10000 and
                    // by 10000 below 100000. So 900 goes to 1000, then 4000, 7000, 10000, 20000
                    // and on up to 100000, where the bet stops growing. The two ladders only
                    // retrace each other while the label starts on one of these values.
                    if(Integer.parseInt(betText.getText().toString()) < 1000) {
                        betText.setText(""+(Integer.parseInt(betText.getText().toString()) + 100));
                        break;
                    }
                    if(Integer.parseInt(betText.getText().toString()) < 10000) {
                        betText.setText(""+(Integer.parseInt(betText.getText().toString()) + 3000));
                        break;
                    }
                    if(Integer.parseInt(betText.getText().toString()) < 100000) {
                        betText.setText(""+(Integer.parseInt(betText.getText().toString()) + 10000));
                        break;
                    }
                    break;
		    }
	}

    public void collect() {
        // A pot under 1000 stays in place with a warning. At 1000 or more, the whole pot goes to
        // addIncome, and both the label and savedPrize are zeroed so the static copy matches the
        // empty label.
        if(Integer.parseInt(prizeText.getText().toString()) >= 1000) {
            ToastView.showToastWithIcon(toast, getString(R.string.collectText), R.drawable.confirmed);
            MainTab.hero.addIncome(Integer.parseInt(prizeText.getText().toString()));
            prizeText.setText("0");
            bankText.setText(getString(R.string.BankAccount)+ProfileFragment.formatBankBalance());
            savedPrize = 0;
        } else {
            ToastView.showToast(toast, getString(R.string.collectWarn));
        }
    }

    public boolean startGamble() {
        // If any reel is still turning, a round is in progress; returning at once keeps a second
        // tap from charging again or restarting the Runnables. The method returns true on every
        // path.
        if (reel1Spinning) {
            return true;
        }

        if (reel2Spinning) {
            return true;
        }

        if (reel3Spinning) {
            return true;
        }
        reel1Spinning = true;
        reel2Spinning = true;
        reel3Spinning = true;
        // The day advances and the bet is charged as the spin starts, before any outcome is known;
        // winnings reach the pot only when reel 3 stops.
        MainTab.hero.advanceDay();
        MainTab.hero.spendMoney(bet);
        cashText.setText(getString(R.string.Cash_) + ProfileFragment.formatCash());
        Random rnd = new Random();
        // Reel 1 gets 10 to 19 ticks, reel 2 gets 18 to 27 and reel 3 gets 28 to 37, because
        // nextInt(2500) adds 0 to 2499 before the division by 250. For example, 2500 + 1300 =
        // 3800, and 3800 / 250 = 15.
        reel1Spins = (2500 + rnd.nextInt(2500)) / 250;
        reel2Spins = (4500 + rnd.nextInt(2500)) / 250;
        reel3Spins = (7000 + rnd.nextInt(2500)) / 250;
        // Integer division gives shorter reels a larger step: 10 spins give a step of 25 ms, 19
        // spins give 13 and 37 spins give 6. Each delay starts at one step and grows by one step
        // per tick.
        reel1Step = 250 / reel1Spins;
        reel2Step = 250 / reel2Spins;
        reel3Step = 250 / reel3Spins;
        reel1Delay = reel1Step;
        reel2Delay = reel2Step;
        reel3Delay = reel3Step;
        // These Handlers are created on the thread that ran onClick, so the ticks run on that
        // thread and can touch the views.
        new Handler().postDelayed(reel1Spinner, reel1Delay);
        new Handler().postDelayed(reel2Spinner, reel2Delay);
        new Handler().postDelayed(reel3Spinner, reel3Delay);
        return true;
    }

    // The payout is based on the bet placed when the spin started, not on betValue.
    public int calculatePayout(int betValue) {
        // Symbol weights are chosen so that every combination of three reels gives a distinct sum.
        int reel1Position;
        int reel2Position;
        int reel3Position;
        // Weights 1, 5 and 17 stand for children 0, 1 and 2, and any other index counts as 0.
        // Because the sum ignores order, the result depends only on how many of each symbol show.
        switch(reel1.getDisplayedChild()) {
            case 0:
                reel1Position = 1;
                break;
            case 1:
                reel1Position = 5;
                break;
            case 2:
                reel1Position = 17;
                break;
            default:
                reel1Position = 0;
                break;
        }
        switch(reel2.getDisplayedChild()) {
            case 0:
                reel2Position = 1;
                break;
            case 1:
                reel2Position = 5;
                break;
            case 2:
                reel2Position = 17;
                break;
            default:
                reel2Position = 0;
                break;
        }
        switch(reel3.getDisplayedChild()) {
            case 0:
                reel3Position = 1;
                break;
            case 1:
                reel3Position = 5;
                break;
            case 2:
                reel3Position = 17;
                break;
            default:
                reel3Position = 0;
                break;
        }
        int sum = reel1Position + reel2Position + reel3Position;
        int payout = 0;
        // Sum 51 is three child-2 symbols and pays x10, 15 is three child-1 symbols and pays x8,
        // and 3 is three child-0 symbols and pays x6. A pair of child 2 pays x2: 39 is 17+17+5 and
        // 35 is 17+17+1. Any other pair pays half: 27, 19, 11 and 7. One of each symbol sums to
        // 23, which matches no case, so the payout stays 0.
        switch(sum) {
            case 51:
                payout = bet * 10;
                break;
            case 15:
                payout = bet * 8;
                break;
            case 3:
                payout = bet * 6;
                break;
            case 39:
                payout = bet * 2;
                break;
            case 35:
                payout = bet * 2;
                break;
            case 27:
                // Halving uses integer division, and a 1000 bet returns 500, less than the stake
                // charged in startGamble.
                payout = bet / 2;
                break;
            case 19:
                payout = bet / 2;
                break;
            case 11:
                payout = bet / 2;
                break;
            case 7:
                payout = bet / 2;
                break;
        }
        return payout;
    }

}
