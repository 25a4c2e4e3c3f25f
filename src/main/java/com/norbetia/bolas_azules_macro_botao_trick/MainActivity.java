package com.norbetia.bolas_azules_macro_botao_trick;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The main screen puts a movable, resizable, colored ball and a lock button over other apps as
 * overlay windows. It stores the ball's settings in SharedPreferences and shows AppLovin banner
 * and interstitial ads. It also implements the interstitial listener itself.
 */
public class MainActivity extends AppCompatActivity implements MaxAdListener, ColorVariationAdapter.OnColorVariationItemClickListener {


    private static final int OVERLAY_PERMISSION_REQUEST_CODE = 1234; //request code to launch the permission window.

    //MaxAds variables
    private int retryAttempt;

    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    ProgressDialog adsDialog;
    //End of the variables for ads

    private boolean passClicksThroughOverlay = false;
    private View btnTrickView; //view that represents the touchable button
    private ImageView imgTrickBg; //ball trick background
    private ImageView imgTrick; //Trick ball.
    private ImageView strokeImg; //Stroke of the trick ball
    private ImageButton overlayButton; // Button to lock or unlock the trick ball
    private WindowManager.LayoutParams params;
    private WindowManager.LayoutParams buttonParams; //layout parameters for the overlay button
    private WindowManager trickWindowManager; //window manager to manage the touchable button
    private WindowManager trickBtnWindowManager;
    private SwitchCompat switchDisplayBall; //switch to enable or disable the ball trick.
    private SwitchCompat switchDisplayBallBg; //switch to enable or disable the background of the trick ball.
    private SwitchCompat switchOs, switchOv; // additional option switches
    private SeekBar seekBarBallSize; //SeekBar to control the size of the trick ball.
    private SeekBar seekBarBallOpacity; //SeekBar to control the balls transparency.
    private SeekBar seekBarBallBgOpacity; //SeekBar to control the background opacity of the ball.
    private SeekBar strokeWidthSeekBar; // SeekBar for controlling stroke width
    private LinearLayout contentLayout; //Layout holding the controls for the trick ball.
    private LinearLayout saveSettingsButton; //Button to save the trick ball settings.
    private FrameLayout overlayBg;
    private boolean displayTrickBallEnabled = false;

    private LinearLayout rateApp, shareApp, privacyPolicy;
    RecyclerView colorSelectionRecyclerView; //recycler view for color selection
    RecyclerView colorVariationsRecyclerView; // Recycler view for color variations
    private ImageView imageThumb; // For color thumb view
    //Variables for the interaction of the trickball and lockbtn
    private int imgSize; //initial size for the trickball. and trickbtnbg

    private float initialTouchX, initialTouchY, initialTouchBtnX, initialTouchBtnY; //initial touch coordinates for the view
    private int initialX, initialY, initialBtnX, initialBtnY; //initial position coordinates for the view

    private LinearLayout lnColor;
    String colorVariationsString;
    int colorResId; //colorsVariations
    private SharedPreferences sharedPreferences; // SharedPreferences to store user preferences
    CustomScrollView customScrollView;

    // Constants for SharedPreferences keys
    private static final String PREF_NAME = "MyPrefs";
    private static final String OPACITY_KEY = "opacity";
    private static final String BG_OPACITY_KEY = "bgOpacity";
    private static final String SIZE_KEY = "size";
    private static final String POSITION_X_KEY = "positionX";
    private static final String POSITION_Y_KEY = "positionY";
    private static final String BG_ENABLED_KEY = "bgEnabled";
    private static final String FIRST_OPEN_KEY = "opened";
    /**
     * Tracks whether the ball's background is shown. It is saved under BG_ENABLED_KEY and restored
     * in loadSavedSettings.
     */
    private boolean ballBgActive;
    private static final String COLOR_KEY = "color";
    private static final String COLOR_VARIATIONS_KEY = "color_variations";
    /**
     * This is measured on each expand and reused as the starting height for the collapse.
     */
    private int initialHeight = 0;
    private boolean opened;
    int strokeColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Initialize the views
        initializeElementViews();
        setupElementListeners();
        //Initialize dialog
        adsDialog = new ProgressDialog(this);
        adsDialog.setMessage(getString(R.string.loading_ads));
        //ads
        loadBannerAd();
        createInterstitialAd();
    }

    private void initializeElementViews() {
        //switches
        switchDisplayBall = findViewById(R.id.switch_display_ball);
        switchDisplayBallBg = findViewById(R.id.switch_display_ball_bg);
        switchOs = findViewById(R.id.switch_os);        // Initialize the switch_os
        switchOv = findViewById(R.id.switch_ov);        // Initialize the switch_ov
        //SeekBars
        seekBarBallSize = findViewById(R.id.seekbar_ball_size);
        // These defaults are set before setupElementListeners attaches the SeekBar listeners, so
        // they trigger no size or opacity updates. imgTrick is still null at this point in any
        // case.
        seekBarBallSize.setProgress(50);

        seekBarBallOpacity = findViewById(R.id.seekbar_ball_opacity);
        seekBarBallOpacity.setProgress(100);

        seekBarBallBgOpacity = findViewById(R.id.seekbar_ball_bg_opacity);
        seekBarBallBgOpacity.setProgress(32);

        strokeWidthSeekBar = findViewById(R.id.seekbar_stroke_width);
        // Button
        saveSettingsButton = findViewById(R.id.save_settings_btn);
        //Initialize the preferences
        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // Color picker thumb
        imageThumb = findViewById(R.id.color_thumb);

        //Disable the SeekBar immediately.
        disableTheSeekBars();

        //Initialize the empty windowManager
        trickWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        //Initialize the black background
        overlayBg = findViewById(R.id.overlayLayout);
        // At this point strokeColor holds a color resource id. Every color handler later replaces
        // it with the resolved color int from ContextCompat.getColor, which is what setStroke
        // expects.
        strokeColor = R.color.grey0;
        //Custom scroll view
        customScrollView = findViewById(R.id.customScrollView);
        // Color section
        lnColor = findViewById(R.id.ln_color);
        // Content layout
        contentLayout = findViewById(R.id.contentLayout);

        // Color
        colorSelectionRecyclerView = findViewById(R.id.colorSelectionRecyclerView);
        colorVariationsRecyclerView = findViewById(R.id.color_variations_recycler_view);

        int[] colorIds = {R.color.blue0, R.color.green0, R.color.purple0, R.color.pink0, R.color.red0, R.color.dark_orange0, R.color.orange0, R.color.yellow0, R.color.black0, R.color.grey0};

        // Create a GridLayoutManager with a column count of 5 (change this as needed)
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        colorSelectionRecyclerView.setLayoutManager(layoutManager);

        // Create and set the adapter
        ColorItemAdapter colorItemAdapter = new ColorItemAdapter(colorIds, this::changeOverlayColor);
        colorSelectionRecyclerView.setAdapter(colorItemAdapter);

        // Load the stored color value from SharedPreferences (default to grey0)
        colorResId = sharedPreferences.getInt(COLOR_KEY, R.color.grey0);

        // Load color variations from SharedPreferences as an array
        colorVariationsString = sharedPreferences.getString(COLOR_VARIATIONS_KEY, null);

        // Initialize colorVariations with user's selection or a default set
        int[] colorVariations;
        if (colorVariationsString != null) {
            colorVariations = parseColorVariationsString(colorVariationsString);
        } else {
            colorVariations = getDefaultColorVariations(colorResId);
        }

        // Initialize colorVariationsRecyclerView with the selected colorVariations
        initColorVariationsRecyclerView(colorVariations);

        //Disable it ball trick color section
        lnColor.setClickable(false);
        // Rate & Share
        rateApp = findViewById(R.id.rate_btn); // rate
        shareApp = findViewById(R.id.share_btn); // share
        privacyPolicy = findViewById(R.id.privacy_btn); //privacy policy
    }

    // Method to parse a string representation of a color variations array back into an int array
    private int[] parseColorVariationsString(String colorVariationsString) {
        // Remove the brackets and split the string by commas
        String[] colorVariationsStringArray = colorVariationsString.substring(1, colorVariationsString.length() - 1).split(", ");

        // Initialize an int array of the same length
        int[] colorVariations = new int[colorVariationsStringArray.length];

        // Parse each string element to an integer
        for (int i = 0; i < colorVariationsStringArray.length; i++) {
            colorVariations[i] = Integer.parseInt(colorVariationsStringArray[i]);
        }

        return colorVariations;
    }

    //Roll Up the configuration panel
    public void togglePanel(View v) {
        if (contentLayout.getVisibility() == View.VISIBLE) {
            collapsePanel();
        } else {
            expandPanel();
        }
    }

    private void expandPanel() {
        // Measure the height of content before showing
        contentLayout.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        initialHeight = contentLayout.getMeasuredHeight();

        ValueAnimator slideAnimator = ValueAnimator.ofInt(0, initialHeight);
        slideAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.height = value;
            contentLayout.setLayoutParams(layoutParams);
        });

        slideAnimator.setDuration(300);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimator.start();
        // The first animation frame sets the height to 0, so making the view visible after start
        // does not flash it at full height.
        contentLayout.setVisibility(View.VISIBLE);
    }

    private void collapsePanel() {
        // The height is only measured in expandPanel. If the panel starts visible and was never
        // expanded, this toggle does nothing.
        if (initialHeight == 0) return;  // Ensure initial height is captured

        ValueAnimator slideAnimator = ValueAnimator.ofInt(initialHeight, 0);
        slideAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.height = value;
            contentLayout.setLayoutParams(layoutParams);
        });

        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden only after the height reaches 0, so the collapse stays
                // visible for the whole 300 ms.
                contentLayout.setVisibility(View.GONE);
            }
        });

        slideAnimator.setDuration(300);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimator.start();
    }

    private void setupElementListeners() {
        // SwitchButton to call TrickBall Layout
        switchDisplayBall.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (hasOverlayPermission()) {
                displayTrickBallEnabled = isChecked; // Track the state of the ball
                if (isChecked) {
                    // The progress dialog covers the 1.5 s before the interstitial is shown. It
                    // runs only when an ad is already loaded and does not hold up the overlay
                    // setup below.
                    if (interstitialAd.isReady()) {
                        adsDialog.show();
                        new Handler().postDelayed(this::showAds, 1500);

                    }
                    // switch it's checked, we call the view and display it.
                    initializeTrickView(); // Actually calling the view.
                    enableTheSeekBars();
                    showTrickLockBtn(); //The button to lock the view.
                    loadSavedSettings(); //Restore the prefs.
                    //Enable scrolling
                    customScrollView.setScrollEnabled(true);
                    lnColor.setClickable(true);
                    overlayBg.setVisibility(View.GONE); //Remove the black overlay
                } else {
                    // switch is unchecked, we remove it
                    removeBallTrickView();
                    removeTrickBallBtn();
                    disableTheSeekBars(); // Disable seekBar when the ball trickview is removed
                    overlayBg.setVisibility(View.VISIBLE); //set the black overlay visible.
                    //Disable scrolling
                    customScrollView.setScrollEnabled(false);
                    customScrollView.scrollTo(0, 0);
                    //Disable the color section.
                    lnColor.setClickable(false);
                }
            } else if (isChecked) {
                // Revert switch state if the user denies permission
                // (the listener then runs for false and skips this, so the alert shows once).
                switchDisplayBall.setChecked(false);
                showOverlayPermissionAlert();
            }
        });
        //BGTrickBall Listener
        switchDisplayBallBg.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The background can only be turned on while the ball is displayed. Otherwise the
            // switch forces it hidden and its opacity SeekBar disabled.
            if (displayTrickBallEnabled && isChecked) {
                if (interstitialAd.isReady()) {
                    adsDialog.show();
                    new Handler().postDelayed(this::showAds, 1500);

                }
                ballBgActive = isChecked;
                imgTrickBg.setVisibility(View.VISIBLE);
                seekBarBallBgOpacity.setEnabled(true);
            } else {
                ballBgActive = false;
                imgTrickBg.setVisibility(View.GONE);
                seekBarBallBgOpacity.setEnabled(false);
            }
        });
        //seekBar listener
        seekBarBallSize.setOnSeekBarChangeListener(createSeekBarChangeListener());
        seekBarBallOpacity.setOnSeekBarChangeListener(createSeekBarChangeListener());
        seekBarBallBgOpacity.setOnSeekBarChangeListener(createSeekBarChangeListener());
        strokeWidthSeekBar.setOnSeekBarChangeListener(createSeekBarChangeListener());
        // Save The Settings for the TrickBall
        saveSettingsButton.setOnClickListener(view -> {
            saveTheSettings();
        });

        //We invite the user to rate our app and give us their opinion.
        rateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // As in rateInPlaystore, the store's web page opens when no app takes the
                    // market link.
                    startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        //share the app with friends and family
        shareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appLink = "https://play.google.com/store/apps/details?id=" + getPackageName();

                Intent intent = new Intent(Intent.ACTION_SEND);

                intent.setType("text/plain");

                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message) + appLink);

                startActivity(Intent.createChooser(intent, getString(R.string.share_app)));
            }
        });
        //Here the user can read our privacy policy
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps-privacy.example/"));
                startActivity(intent);
            }
        });
    }

    private SeekBar.OnSeekBarChangeListener createSeekBarChangeListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (imgTrick != null) {
                    if (seekBar == seekBarBallSize) {
                        updateButtonTrickSize(i);
                    } else if (seekBar == seekBarBallOpacity) {
                        // Progress 0..100 maps straight to alpha 0.0..1.0. The stroke gets the
                        // same alpha so it fades together with the ball.
                        float opacityValue = (float) i / 100;
                        imgTrick.setAlpha(opacityValue);
                        strokeImg.setAlpha(opacityValue);
                    } else if (seekBar == seekBarBallBgOpacity) {
                        if (imgTrickBg != null) {
                            // The +5 offset keeps the background from ever reaching zero alpha.
                            // Progress 0 gives 0.05, the default 32 gives 0.37, and 100 gives
                            // 1.05, which is above the 0..1 alpha range.
                            float opacityValue = (float) (i + 5) / 100;
                            imgTrickBg.setAlpha(opacityValue);
                        }
                    } else if (seekBar == strokeWidthSeekBar) {
                        if (imgTrickBg != null) {
                            // Get the strokeWidth from the progress value
                            int strokeWidth = i * 2;
                            // Apply the stroke and color to the strokeImg
                            strokeImg.setImageDrawable(getCircleStrokeDrawable(strokeWidth, strokeColor));
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // On the beginning of touch the SeekBar
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On the end of touch the SeekBar
            }
        };
    }

    /**
     * Returns the circle_stroke drawable with its stroke width (in pixels) and color replaced.
     */
    private Drawable getCircleStrokeDrawable(int strokeWidth, int strokeColor) {
        Drawable circleDrawable = getResources().getDrawable(R.drawable.circle_stroke);

        // Cast the Drawable to GradientDrawable because we need its setStroke
        GradientDrawable gradientDrawable = (GradientDrawable) circleDrawable;

        // Change the stroke width and the color
        gradientDrawable.setStroke(strokeWidth, strokeColor);

        return gradientDrawable;
    }

    //Here we actually display the view for the layout.
    private void initializeTrickView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        btnTrickView = inflater.inflate(R.layout.button_view, null); // call the button trickball view.
        // WindowManager parameters for the View
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With CENTER gravity, params.x and params.y are offsets from the screen center. That is
        // why the saved default position of 0, 0 places the ball in the middle.
        params.gravity = Gravity.CENTER; // Initial position of the View in the screen.
        // ImageView of the white ball
        imgTrick = btnTrickView.findViewById(R.id.trickImgView);
        // On the first display imgSize is still 0. loadSavedSettings, called right after by the
        // switch listener, replaces it with the saved or first-open size.
        imgTrick.getLayoutParams().width = imgSize;
        imgTrick.getLayoutParams().height = imgSize;
        // The "transparent black background"
        imgTrickBg = btnTrickView.findViewById(R.id.trickImgBg);
        imgTrickBg.getLayoutParams().width = imgSize;
        imgTrickBg.getLayoutParams().height = imgSize;
        int currentOpacity = seekBarBallBgOpacity.getProgress();
        // This is the same (progress + 5) / 100 mapping as the background SeekBar, so the default
        // 32 gives 0.37.
        float transparency = (float) (currentOpacity + 5) / 100;
        imgTrickBg.setAlpha(transparency);
        // The stroke for the ball.
        strokeImg = btnTrickView.findViewById(R.id.trickImgStrk);
        strokeImg.getLayoutParams().width = imgSize;
        strokeImg.getLayoutParams().height = imgSize;
        // Adding an application-overlay window needs the draw-over-apps permission. The switch
        // listener checks it before getting here.
        trickWindowManager.addView(btnTrickView, params); // Add the view to the windows of the device.
        setBtnTrickTouchListener(); // For the button to move the view
    }

    private void showTrickLockBtn() {
        overlayButton = new ImageButton(this);
        overlayButton.setImageResource(R.drawable.lock_open);
        overlayButton.setBackgroundColor(Color.TRANSPARENT);

        buttonParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With TOP | START gravity, x and y are pixel offsets from the top-left corner. The lock
        // button therefore starts 45 px in and 165 px down.
        buttonParams.gravity = Gravity.TOP | Gravity.START;
        buttonParams.x = 45;
        buttonParams.y = 165;

        trickBtnWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        trickBtnWindowManager.addView(overlayButton, buttonParams);

        overlayButton.setOnClickListener(view -> handleOverlayButtonClick());

        setBtnLockTouchListener();
    }

    //Remove the TrickView
    private void removeBallTrickView() {
        if (btnTrickView != null) {
            trickWindowManager.removeView(btnTrickView);
            // Clearing the reference makes a second removal a no-op and lets initializeTrickView
            // inflate a fresh view next time.
            btnTrickView = null; //Set to null so we can recreate and remove again if necessary.
            disableTheSeekBars(); //call the disable method
        }
    }

    private void removeTrickBallBtn() {
        if (overlayButton != null) {
            trickBtnWindowManager.removeView(overlayButton);
            overlayButton = null;
            passClicksThroughOverlay = false; // The next lock button starts unlocked, as its icon shows.
        }
    }

    // Method to refresh the size of the ball trick.
    private void updateButtonTrickSize(int progress) {
        // Set a minimum size for the trick ball to ensure it's never too small
        int minSize = 35;
        // Calculate the new size based on the pressed progress
        imgSize = minSize + (progress * 5);
        // Update the view with the new size
        imgTrick.getLayoutParams().width = imgSize;
        imgTrick.getLayoutParams().height = imgSize;
        imgTrickBg.getLayoutParams().width = imgSize;
        imgTrickBg.getLayoutParams().height = imgSize;
        strokeImg.getLayoutParams().width = imgSize;
        strokeImg.getLayoutParams().height = imgSize;
        // Refresh the TrickView to reflect the new size
        trickWindowManager.updateViewLayout(btnTrickView, params);
        // Update the progress of the SeekBar to ensure visual consistency
        seekBarBallSize.setProgress(progress);
    }

    //Here we modify the attributes of the layout.
    private void handleOverlayButtonClick() {
        passClicksThroughOverlay = !passClicksThroughOverlay;
        if (passClicksThroughOverlay) {
            // If we want to pass the clicks, we add the FLAG NOT TOUCHABLE, that way it won't be clickable
            // Also, we add the icon lock_close
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            overlayButton.setImageResource(R.drawable.lock_close);
        } else {
            //The opposite, removes it to make it clickable again.
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE; // Remove the not touchable flag
            overlayButton.setImageResource(R.drawable.lock_open);
        }
        // Apply the changes to the trick ball view.
        trickWindowManager.updateViewLayout(btnTrickView, params);
        // The same for the button lock.
        trickBtnWindowManager.updateViewLayout(overlayButton, buttonParams);
    }

    //Method to implement to make the Trickview draggable.
    private void setBtnTrickTouchListener() {
        btnTrickView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Registra la posición inicial y los valores táctiles
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Calcula la nueva posición
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        // Mueve la vista utilizando WindowManager
                        trickWindowManager.updateViewLayout(btnTrickView, params);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void setBtnLockTouchListener() {
        overlayButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Registra la posición inicial y los valores táctiles
                        initialBtnX = buttonParams.x;
                        initialBtnY = buttonParams.y;
                        initialTouchBtnX = event.getRawX();
                        initialTouchBtnY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Check if the user touched the button, do the translation
                        float deltaX = event.getRawX() - initialTouchBtnX;
                        float deltaY = event.getRawY() - initialTouchBtnY;
                        float touchThreshold = 5;

                        // This listener consumes ACTION_DOWN and ACTION_UP, so the view never
                        // reaches its own click handling and the click listener set in
                        // showTrickLockBtn does not fire. A tap is detected here instead. If the
                        // finger moved less than 5 px on both axes it counts as a tap and toggles
                        // the lock. Anything further was a drag.
                        if (Math.abs(deltaX) < touchThreshold && Math.abs(deltaY) < touchThreshold) {
                            handleOverlayButtonClick();
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Calcula la nueva posición
                        buttonParams.x = initialBtnX + (int) (event.getRawX() - initialTouchBtnX);
                        buttonParams.y = initialBtnY + (int) (event.getRawY() - initialTouchBtnY);
                        // Mueve la vista utilizando WindowManager
                        trickBtnWindowManager.updateViewLayout(overlayButton, buttonParams);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    //Here we enable the seekBar to modify the settings
    private void enableTheSeekBars() {
        seekBarBallSize.setEnabled(true);
        seekBarBallOpacity.setEnabled(true);
        switchDisplayBallBg.setEnabled(true);
        strokeWidthSeekBar.setEnabled(true);
        switchOs.setEnabled(true);
        switchOv.setEnabled(true);
        if (ballBgActive) {
            seekBarBallBgOpacity.setEnabled(true);
            switchDisplayBallBg.setChecked(true);
            imgTrickBg.setVisibility(View.VISIBLE);
        } else {
            seekBarBallBgOpacity.setEnabled(false);
            switchDisplayBallBg.setChecked(false);
            imgTrickBg.setVisibility(View.GONE);
        }
    }

    //Here we disable them if the trickview is removed
    private void disableTheSeekBars() {
        seekBarBallSize.setEnabled(false);
        seekBarBallOpacity.setEnabled(false);
        seekBarBallBgOpacity.setEnabled(false);
        strokeWidthSeekBar.setEnabled(false);
        switchDisplayBallBg.setEnabled(false);
        switchOs.setEnabled(false);
        switchOv.setEnabled(false);
    }

    private void changeOverlayColor(int color) {
        if (imgTrick != null) {
            // Apply color to the imgTrick
            imgTrick.setColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_IN);
            imageThumb.setColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_IN);
            imgTrickBg.setColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_IN);

            //Extract the color chosen by the user
            strokeColor = ContextCompat.getColor(this, color);
            int strokeWidth = strokeWidthSeekBar.getProgress();
            Drawable circleDrawable = getCircleStrokeDrawable(strokeWidth * 2, strokeColor);
            strokeImg.setImageDrawable(circleDrawable);

            // Generate a few color variations (you can add more if needed)
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Choosing a base color rebuilds the variation grid from that color. Choosing a
            // variation later stores only COLOR_KEY, so the grid keeps the base color's five
            // shades.
            int[] colorVariations = getColorVariations(color);
            initColorVariationsRecyclerView(colorVariations);

            // Store the selected base color within the set of variations in SharedPreferences
            editor.putString(COLOR_VARIATIONS_KEY, Arrays.toString(colorVariations));
            editor.putInt(COLOR_KEY, color);
            editor.apply();
        }
    }
    private int[] getDefaultColorVariations(int baseColor) {
        switch (baseColor) {
            case R.color.black0:
                return new int[]{R.color.black1, R.color.black2, R.color.black3, R.color.black4, R.color.black5};
            case R.color.blue0:
                return new int[]{R.color.blue1, R.color.blue2, R.color.blue3, R.color.blue4, R.color.blue5};
            case R.color.dark_orange0:
                return new int[]{R.color.dark_orange1, R.color.dark_orange2, R.color.dark_orange3, R.color.dark_orange4, R.color.dark_orange5};
            case R.color.green0:
                return new int[]{R.color.green1, R.color.green2, R.color.green3, R.color.green4, R.color.green5};
            case R.color.grey0:
                return new int[]{R.color.grey1, R.color.grey2, R.color.grey3, R.color.grey4, R.color.grey5};
            case R.color.orange0:
                return new int[]{R.color.orange1, R.color.orange2, R.color.orange3, R.color.orange4, R.color.orange5};
            case R.color.pink0:
                return new int[]{R.color.pink1, R.color.pink2, R.color.pink3, R.color.pink4, R.color.pink5};
            case R.color.purple0:
                return new int[]{R.color.purple1, R.color.purple2, R.color.purple3, R.color.purple4, R.color.purple5};
            case R.color.red0:
                return new int[]{R.color.red1, R.color.red2, R.color.red3, R.color.red4, R.color.red5};
            case R.color.yellow0:
                return new int[]{R.color.yellow1, R.color.yellow2, R.color.yellow3, R.color.yellow4, R.color.yellow5};
            default:
                // Only the ten base colors in the selection grid have variations. Any other id
                // gives an empty grid.
                return new int[]{}; // Default to an empty array if the base color is not found
        }
    }
    // Helper method to get color variations based on the base color id
    private int[] getColorVariations(int baseColorId) {
        return getDefaultColorVariations(baseColorId);
    }

    private void initColorVariationsRecyclerView(int[] colorVariations) {
        // Five columns hold one color family's five variations in a single row.
        int spanCount = 5;

        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);

        colorVariationsRecyclerView.setLayoutManager(layoutManager);

        ColorVariationAdapter colorVariationAdapter = new ColorVariationAdapter(colorVariations, this);
        colorVariationsRecyclerView.setAdapter(colorVariationAdapter);
    }


    @Override
    public void onColorVariationItemClick(int color) {
        // Handle the click on a color variation item here
        if (imgTrick != null) {
            // Apply the selected color variation to imgTrick
            imgTrick.setColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_IN);
            imageThumb.setColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_IN);
            imgTrickBg.setColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_IN);

            //Extract the color chosen by the user
            strokeColor = ContextCompat.getColor(this, color);
            int strokeWidth = strokeWidthSeekBar.getProgress();
            Drawable circleDrawable = getCircleStrokeDrawable(strokeWidth * 2, strokeColor);
            strokeImg.setImageDrawable(circleDrawable);

            // Store the selected color variation in SharedPreferences
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Only the color is stored here. COLOR_VARIATIONS_KEY keeps the base color's list, so
            // the same grid is restored on the next launch.
            editor.putInt(COLOR_KEY, color);
            editor.apply();
        }
    }

    // Method to save the Trick ball Parameters
    private void saveTheSettings() {
        // The interstitial can show even when nothing is saved because the ball is off.
        if (interstitialAd.isReady()) {
            adsDialog.show();
            new Handler().postDelayed(this::showAds, 1500);

        }
        if (imgTrick != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Alpha values are stored rather than SeekBar progress. loadSavedSettings converts
            // them back to progress using the reverse mappings.
            float opacity = imgTrick.getAlpha(); //Opacity of the trickBall
            float bgOpacity = imgTrickBg.getAlpha(); //Opacity of the bgTrickBall.
            editor.putFloat(OPACITY_KEY, opacity);
            editor.putFloat(BG_OPACITY_KEY, bgOpacity);
            editor.putInt(SIZE_KEY, imgSize); // The size also will be saved.
            editor.putInt(POSITION_X_KEY, params.x); // The position of the trickBall in X
            editor.putInt(POSITION_Y_KEY, params.y); // The position of the trickBall in Y
            editor.putBoolean(BG_ENABLED_KEY, ballBgActive); //Which background is active.
            // Once true, the saved size, position and opacities replace the first-open defaults in
            // loadSavedSettings.
            opened = true; //just set this variable as 'true' so we won't use the default trickBallValues
            editor.putBoolean(FIRST_OPEN_KEY, opened);
            editor.apply();
            // Display a toast to indicate that the settings have been saved
            Toast.makeText(this, getString(R.string.settings_saved), Toast.LENGTH_SHORT).show();
        }
    }

    // Method to load the Trick ball Parameters
    private void loadSavedSettings() {
        // Load saved trick ball parameters
        float opacity = sharedPreferences.getFloat(OPACITY_KEY, 1.0f); //Opacity of the trickBall
        float bgOpacity = sharedPreferences.getFloat(BG_OPACITY_KEY, 1.0f); //Opacity of the bgTrickBall.
        // A default of 35 is the minimum size. It is only used when settings were saved; otherwise
        // the first-open branch below overwrites it with 285.
        imgSize = sharedPreferences.getInt(SIZE_KEY, 35); //Size of the trickBall.
        int positionX = sharedPreferences.getInt(POSITION_X_KEY, 0); // The position of the trickBall in X
        int positionY = sharedPreferences.getInt(POSITION_Y_KEY, 0); // The position of the trickBall in Y
        opened = sharedPreferences.getBoolean(FIRST_OPEN_KEY, false);
        ballBgActive = sharedPreferences.getBoolean(BG_ENABLED_KEY, false);

        // Load saved color and color variations
        colorResId = sharedPreferences.getInt(COLOR_KEY, R.color.grey0); // Load the selected color ID or default to grey0
        colorVariationsString = sharedPreferences.getString(COLOR_VARIATIONS_KEY, null);

        // Initialize colorVariations based on whether the user has selected variations or not
        int[] colorVariationsArray;
        if (colorVariationsString != null) {
            colorVariationsArray = parseColorVariationsString(colorVariationsString);
        } else {
            colorVariationsArray = getDefaultColorVariations(colorResId);
        }

        // Without a displayed ball only the stored values are read. Nothing is applied and the
        // variations array is not used.
        if (imgTrick != null) {
            imgTrick.setAlpha(opacity);
            imgTrick.setColorFilter(ContextCompat.getColor(this, colorResId), PorterDuff.Mode.SRC_IN);
            imageThumb.setColorFilter(ContextCompat.getColor(this, colorResId), PorterDuff.Mode.SRC_IN);
            imgTrickBg.setColorFilter(ContextCompat.getColor(this, colorResId), PorterDuff.Mode.SRC_IN);
            //Extract the color chosen by the user
            strokeColor = ContextCompat.getColor(this, colorResId);
            int strokeWidth = strokeWidthSeekBar.getProgress();
            Drawable circleDrawable = getCircleStrokeDrawable(strokeWidth * 2, strokeColor);
            strokeImg.setImageDrawable(circleDrawable);
            //Set the alpha to the strokeImg
            strokeImg.setAlpha(opacity);
            imgTrickBg.setAlpha(bgOpacity);
            params.x = positionX; // Set the x position
            params.y = positionY;
            // Update the layout of the acTrickBall
            trickWindowManager.updateViewLayout(btnTrickView, params);
            // Show or hide the background based on the saved state
            if (ballBgActive) {
                imgTrickBg.setVisibility(View.VISIBLE);
                seekBarBallBgOpacity.setEnabled(true);
                switchDisplayBallBg.setChecked(true);

            } else {
                imgTrickBg.setVisibility(View.GONE);
                switchDisplayBallBg.setChecked(false);
                seekBarBallBgOpacity.setEnabled(false);
            }
            // opened only becomes true in saveTheSettings. "First open" therefore means the
            // settings were never saved, and the hard-coded defaults apply until the user saves
            // once.
            if (!opened) {
                //This means the user has never opened the app.
                //Therefore we set default values.
                seekBarBallSize.setProgress(50);
                seekBarBallOpacity.setProgress(100);
                // 285 equals 35 + 50 * 5, matching the size SeekBar progress of 50 set just above.
                imgTrick.getLayoutParams().width = 285;
                imgTrick.getLayoutParams().height = 285;
                imgTrickBg.getLayoutParams().width = 285;
                imgTrickBg.getLayoutParams().height = 285;
                strokeImg.getLayoutParams().height = 285;
                strokeImg.getLayoutParams().width = 285;
                int currentBgOpacityLvl = seekBarBallBgOpacity.getProgress();
                float transparencyValue = (float) (currentBgOpacityLvl + 5) / 100;
                // On first open this replaces the bgOpacity applied earlier, with the same
                // (progress + 5) / 100 mapping used elsewhere.
                imgTrickBg.setAlpha(transparencyValue);
                imgSize = 285;
            } else {
                // Load saved values for display ball and background opacity
                imgTrick.getLayoutParams().width = imgSize;
                imgTrick.getLayoutParams().height = imgSize;
                imgTrickBg.getLayoutParams().width = imgSize;
                imgTrickBg.getLayoutParams().height = imgSize;
                strokeImg.getLayoutParams().height = imgSize;
                strokeImg.getLayoutParams().width = imgSize;
                // This reverses the size mapping in updateButtonTrickSize (size = 35 + progress *
                // 5). For example, 285 gives (285 - 35) / 5 = 50. Integer division drops any
                // remainder, so a size that is not 35 plus a multiple of 5 lands on the progress
                // below it.
                int progress = (imgSize - 35) / 5;
                seekBarBallSize.setProgress(progress);
                seekBarBallOpacity.setProgress(Math.round(opacity * 100));
                // This reverses the background alpha mapping (progress + 5) / 100. A saved alpha
                // of 0.37 gives 37 - 5 = 32. Rounding keeps a float just below a whole number on it.
                seekBarBallBgOpacity.setProgress(Math.round(bgOpacity * 100) - 5);
            }
        }
    }

    //Here we check the permission to draw over apps
    private boolean hasOverlayPermission() {
        // Settings.canDrawOverlays exists from API 23. Below that the permission is granted at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(this);
        }
        return true; //It's true if the SDK is lower to Marshmallow.
    }

    //Request the permission to draw over apps
    private void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        // The result only triggers a toast. The switch stays off, so the user has to turn it on
        // again after granting the permission.
        startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST_CODE);
    }
    //Check the response
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OVERLAY_PERMISSION_REQUEST_CODE) {
            if (hasOverlayPermission()) {
                // Permission granted. Proceed with overlay logic.
            } else {
                // Permission not granted. Inform the user.
                Toast.makeText(this, getString(R.string.permission_not_granted), Toast.LENGTH_SHORT).show();
            }
        }
    }
    private void showOverlayPermissionAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.permission_required));
        builder.setMessage(getString(R.string.permission_message));
        builder.setPositiveButton(getString(R.string.allow), (dialog, which) -> {
            requestOverlayPermission();
            dialog.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    //Ads
    public void showAds() {
        adsDialog.dismiss();
        interstitialAd.showAd();
    }

    private void loadBannerAd() {
        adView = new MaxAdView(getString(R.string.applovin_bnr), this);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String s, MaxError error) {
                // The banner retries immediately on every failure, with no delay, unlike the
                // interstitial backoff.
                adView.loadAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
        //Set the layout parameters for visibility
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
        adView.setLayoutParams(params);
        adView.setBackgroundColor(ContextCompat.getColor(this, R.color.ui_color));
        //Get that lay and add the ad view.
        LinearLayout adLayout = findViewById(R.id.adLayout);
        adLayout.addView(adView);
        adView.loadAd();
    }

    void createInterstitialAd() {
        interstitialAd = new MaxInterstitialAd(getString(R.string.applovin_intr), this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        // A successful load resets the backoff, so the next failure starts again at a 2 s delay.
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        retryAttempt++;
        // Exponential backoff between interstitial reload attempts, in seconds 2^min(6,
        // retryAttempt). The first failure waits 2 s, the third 8 s, and from the sixth failure on
        // every wait is capped at 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        // An interstitial is shown once. A new one is requested after a failed or finished display
        // so that isReady can be true again.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        // The next interstitial starts loading as soon as the current one closes.
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The overlay windows belong to this activity: a recreated one adds its own.
        removeBallTrickView();
        removeTrickBallBtn();
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. The rate dialog is the only way out, and its
        // exit action only moves the task to the background.
        showRateUs();
    }

    private void showRateUs() {

        //instance for the AlertDialog.Builder class
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A View is created for the layout that represents your custom alert modal.
        View rateUsView = getLayoutInflater().inflate(R.layout.dialog_support_us, null);
        builder.setView(rateUsView);

        // Create and display the AlertDialog
        AlertDialog rateDialog = builder.create();
        // Because the dialog is not cancelable, back and outside taps do nothing; the user must
        // pick rate, share or exit.
        rateDialog.setCancelable(false);
        rateDialog.show();

        // Get references to the buttons and the text view
        Button btnRate = rateUsView.findViewById(R.id.btnRate);
        Button btnShare = rateUsView.findViewById(R.id.btnShare);
        TextView tvExit = rateUsView.findViewById(R.id.tvExit);
        //Set click listeners
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateInPlaystore();
                rateDialog.dismiss();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appLink = "https://play.google.com/store/apps/details?id=" + getPackageName();

                Intent intent = new Intent(Intent.ACTION_SEND);

                intent.setType("text/plain");

                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message) + appLink);

                startActivity(Intent.createChooser(intent, getString(R.string.share_app)));
                rateDialog.dismiss();
            }
        });

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // moveTaskToBack(true) sends the whole task to the background without finishing
                // this activity.
                moveTaskToBack(true);
                rateDialog.dismiss();
            }
        });
    }
    private void rateInPlaystore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);

        // If no app can open the market: URI, the store web page is opened instead.
        try {
            startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            // If the Play Store app is not installed, open the app page on website
            Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
            startActivity(webIntent);
        }
    }

}
