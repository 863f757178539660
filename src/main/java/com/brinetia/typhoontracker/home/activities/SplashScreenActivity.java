/*
 * Shows a splash screen that displays one randomly chosen FAQ, obtains write access to external
 * storage, and then runs PerformInitializationTask, whose progress and completion come back
 * through the two callback interfaces this activity implements. Initialization starts either in
 * onStart, when the permission is already held, or in onRequestPermissionsResult after the user
 * grants it, and onStop cancels any running task. When the task reports completion, the loader is
 * hidden and a continue button appears that replaces the whole task with HomeActivity. The splash
 * image plays an intro animation and chains a second one once the first ends.
 */
package com.brinetia.typhoontracker.home.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.home.tasks.PerformInitializationTask;

import java.util.Random;

public class SplashScreenActivity extends AppCompatActivity implements PerformInitializationTask.ProgressCallback,
        PerformInitializationTask.InitializationCallback {

    /**
     * Request code that ties the storage permission prompt sent from onStart to its answer in
     * onRequestPermissionsResult; results carrying any other code are ignored there.
     */
    private static final int EXTERNAL_STORAGE_REQUEST_CODE = 4;

    private ImageView splashImageView;
    private TextView faqTextView;
    private Button continueButton;
    private TextView loaderMessageTextView;
    private ProgressBar loaderProgressBar;
    private Animation continueAnimation;
    private Animation animation;

    /**
     * Holds the initialization run owned by this activity, or null when none is running; onStop
     * cancels it and clears the field.
     */
    private PerformInitializationTask performInitializationTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activtity_layout);
        splashImageView = findViewById(R.id.splashScreenActivity_splashImage_imageView);
        faqTextView = findViewById(R.id.splashScreenActivity_faq_textView);
        continueButton = findViewById(R.id.splashScreenActivity_continue_button);
        loaderMessageTextView = findViewById(R.id.splashScreenActivity_loaderMessage_textView);
        loaderProgressBar = findViewById(R.id.splashScreenActivity_loader_progressBar);

        // SRC_IN keeps the progress drawable's shape but paints all of it in the loader color.
        int loaderColor = getResources().getColor(R.color.loaderProgress_color);
        loaderProgressBar.getProgressDrawable().setColorFilter(
                loaderColor, PorterDuff.Mode.SRC_IN);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task before HomeActivity
                // starts, so pressing Back from home does not return to this splash screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        animation = AnimationUtils.loadAnimation(this, R.anim.view_animation);
        continueAnimation = AnimationUtils.loadAnimation(this, R.anim.continue_animation);

        // When the intro animation finishes, the splash image switches to the continue animation;
        // the intro itself is started only from onStart, and only when the permission is already
        // held.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                splashImageView.startAnimation(continueAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Load FAQs from array resources.
        final String[] FAQs = getResources().getStringArray(R.array.faqs_stringArray);
        final int indexSize = FAQs.length;
        Random random = new Random();
        // nextInt needs a positive bound, so the faqs array must hold at least one entry; with
        // three entries, nextInt(3) yields 0, 1 or 2, each a valid index.
        String faq = FAQs[random.nextInt(indexSize)];
        faqTextView.setText(faq);

        /* Request permission to read/write to external storage.
        * Show a prompt explaining to the user why we need this permission. */
        int requestStoragePermission = ContextCompat.checkSelfPermission(SplashScreenActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (requestStoragePermission != PackageManager.PERMISSION_GRANTED) {
            // Both branches send the same request; the only difference is the extra toast shown
            // when the system reports that a rationale is due, as it does after an earlier denial.
            if (ActivityCompat.shouldShowRequestPermissionRationale(SplashScreenActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String explanation = "We request for your permission to access your external storage. We will use this to store data" +
                        " and images need by Typhoon Tracker.";
                Toast.makeText(SplashScreenActivity.this, explanation, Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(SplashScreenActivity.this,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(SplashScreenActivity.this,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQUEST_CODE);
            }
        } else {
            // If the permission is already given
            // then perform initialization tasks.
            performInitializationTask = new PerformInitializationTask(this, SplashScreenActivity.this, SplashScreenActivity.this);
            // This runs on every onStart while permission is held, because onStop cancels and
            // drops the previous task.
            performInitializationTask.execute();
            // The intro animation starts together with the task, so the splash image animates
            // while progress is being reported.
            splashImageView.startAnimation(animation);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops the task from calling back into this activity while it is stopped.
        if (performInitializationTask != null) {
            performInitializationTask.cancel(true);
            performInitializationTask = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.splash_screen_activtity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initializationDone() {
        // Called when the task finishes: the loader and its message give way to the continue
        // button, which launches HomeActivity.
        continueButton.setVisibility(View.VISIBLE);
        loaderProgressBar.setVisibility(View.INVISIBLE);
        loaderMessageTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showProgress(int percentage, String message) {
        // The percentage goes straight to setProgress, so it is read against the bar's maximum,
        // and each message replaces the previous one rather than adding to it.
        loaderMessageTextView.setText(message);
        loaderProgressBar.setProgress(percentage);
    }

    @Override
    public void resetProgress() {
        // Sets the bar back to empty without touching the message text.
        loaderProgressBar.setProgress(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case EXTERNAL_STORAGE_REQUEST_CODE:
                // The length check runs first, so an empty result, as when the request is
                // interrupted, falls to the else branch instead of indexing into the arrays; only
                // the first entry is examined because only one permission is requested.
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant, the task starts here and reports back through the same callbacks
                    // as on the onStart path.
                    performInitializationTask = new PerformInitializationTask(this, SplashScreenActivity.this, SplashScreenActivity.this);
                    performInitializationTask.execute();
                } else {
                    // On a denial nothing is started; because the permission is still missing, the
                    // next onStart sends the request again.
                    Toast.makeText(SplashScreenActivity.this, "Please allow the permissions and try again. Thank you.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
