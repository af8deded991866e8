/*
 * Each of the three flag images plays a click sound and opens MainActivity with an "idioma" extra
 * of "br", "en" or "es". The MediaPlayer is created in onCreate and released in onDestroy.
 */
package com.Aldelia.BattleMarkerTCG;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class IdiomaActivity extends AppCompatActivity implements View.OnClickListener
{
    private ImageView imgPortugues;
    private ImageView imgIngles;
    private ImageView imgEspanhol;
    private MediaPlayer clickSound;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idioma);
        clickSound = MediaPlayer.create(this, R.raw.click);
        imgPortugues = findViewById(R.id.imgPortugues);
        imgIngles = findViewById(R.id.imgIngles);
        imgEspanhol = findViewById(R.id.imgEspanhol);
        imgPortugues.setOnClickListener(this);
        imgIngles.setOnClickListener(this);
        imgEspanhol.setOnClickListener(this);
    }

    /**
     * Takes a View so it fits the click-handler signature, and it closes only this activity.
     */
    public void finalizarApp(View view)
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Frees the player created in onCreate, so clickSound cannot be started after this.
        clickSound.release();
    }

    @Override
    public void onClick(View v)
    {
        // Starts as "br", so a view matching none of the cases still opens MainActivity with
        // Portuguese.
        String idioma = "br";
        clickSound.start();
        switch (v.getId())
        {
            case R.id.imgPortugues: idioma = "br"; break;
            case R.id.imgIngles: idioma = "en"; break;
            case R.id.imgEspanhol: idioma = "es"; break;
        }

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("idioma", idioma);
        startActivity(intent);
    }
}
