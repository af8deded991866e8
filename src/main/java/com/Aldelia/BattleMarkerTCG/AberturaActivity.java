/*
 * Shows a splash screen where the logo fades in over 2500 ms, then a delayed task on the handler
 * starts IdiomaActivity. onDestroy cancels that task, and coming back to the splash through
 * onRestart closes it.
 */
package com.Aldelia.BattleMarkerTCG;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Splash screen that fades the logo in, then opens IdiomaActivity once the fade has run its full
 * length, unless the splash has been closed by then.
 */
public class AberturaActivity extends AppCompatActivity
{
    private ImageView logo;
    /**
     * Holds the delayed launch so onDestroy can cancel it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abertura);

        logo = findViewById(R.id.logo);

        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(2500);
        logo.setAnimation(animation);

        // The delay equals the fade length, so the next screen opens as the fade ends, 2500 ms
        // here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                Intent intent = new Intent(getApplicationContext(), IdiomaActivity.class);
                startActivity(intent);
            }
        }, animation.getDuration());
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();

        // Returning here after leaving closes the splash instead of showing the logo again.
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A null token removes every pending callback, so a splash destroyed before 2500 ms never
        // opens IdiomaActivity.
        handler.removeCallbacksAndMessages(null);
    }
}
