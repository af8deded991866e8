/*
 * Boots the app as a launcher would and prints what each screen shows. start takes the manifest's
 * launch intent and builds that activity. It then advances the main looper's clock 2500 ms so the
 * splash's timed hand-off fires, and opens the activity the splash asked for. abrir runs each
 * screen through the full setup lifecycle and prints its class name, then every text it shows in
 * view order; no assertions are made.
 */
package com.Aldelia.BattleMarkerTCG;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The app's start under Robolectric, the Android host here: `mvn -q test -Dtest=StartApp`.
 * It opens the launcher activity, lets the splash run and shows the screen that the splash opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        String pacote = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pacote);
        Activity abertura = abrir(launcher);
        // 2500 ms covers the splash's wait before it starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        abrir(shadowOf(abertura).getNextStartedActivity());
    }

    private static Activity abrir(Intent intent) throws Exception
    {
        // asSubclass throws ClassCastException if the intent names a class that is not an
        // Activity.
        Class<? extends Activity> tela = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(tela, intent).setup().get();
        StringBuilder textos = new StringBuilder();
        listarTextos(activity.findViewById(android.R.id.content), textos);
        System.out.println("Showing " + tela.getSimpleName() + ":" + textos);
        return activity;
    }

    /**
     * Walks the tree depth first; Buttons are TextViews, so their labels are listed too, and views
     * that are neither add nothing.
     */
    private static void listarTextos(View view, StringBuilder textos)
    {
        if (view instanceof TextView) {
            textos.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listarTextos(((ViewGroup) view).getChildAt(i), textos);
            }
        }
    }
}
