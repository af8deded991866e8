/*
 * Tracks the table state of a card game on one portrait screen: a damage counter for the active
 * slot and ten bench slots, status markers, a one-use GX marker, a coin flip and a slot swap. Each
 * counter's value is simply the text of its TextView. calcularDano, resetarContadoresDano and
 * trocarPosicaoPokemon parse and rewrite that text. Each marker's on or off state is its ImageView
 * tag, "ativado" or "desativado", which controlarEfeitos, controlarGXataque and resetarEfeitos
 * read and write. onCreate applies the locale before inflating the layout, binds the views,
 * creates the sound players that onDestroy releases and wires every listener. The coin modal
 * shares canFlipcoin, animation and handler between flipCoinAnimation and its delayed result.
 */
package com.Aldelia.BattleMarkerTCG;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Marker images whose tags hold their state; the handlers call getTag().toString(), so each
     * tag must be non-null before the first tap.
     */
    private ImageView imgQueimado, imgParalisado, imgDormindo, imgConfuso, imgEnvenenado, imgGXataque, imgAtivoMenosDano, imgAtivoMaisDano;
    /**
     * Bench plus buttons: button N adds to txtBancoDanoN, and buttons 6 to 10 are shown or hidden
     * together by toogleBancoExtra.
     */
    private ImageView imgBancoMais1, imgBancoMais2, imgBancoMais3, imgBancoMais4, imgBancoMais5;
    private ImageView imgBancoMais6, imgBancoMais7, imgBancoMais8, imgBancoMais9, imgBancoMais10;
    /**
     * Bench minus buttons, indexed the same way as the plus buttons and counters.
     */
    private ImageView imgBancoMenos1, imgBancoMenos2, imgBancoMenos3, imgBancoMenos4, imgBancoMenos5;
    private ImageView imgBancoMenos6, imgBancoMenos7, imgBancoMenos8, imgBancoMenos9, imgBancoMenos10;
    /**
     * imgPosicaoMenos, imgPosicaoMais and imgModalSwitchSalvar are reassigned to fresh views each
     * time the swap modal opens.
     */
    private ImageView imgResetDano, imgResetEfeitos, imgResetBanco, imgNovoJogo, imgMoeda, imgSwitch, imgPosicaoMenos, imgPosicaoMais, imgModalSwitchSalvar;
    /**
     * Points at the coin image of the most recently opened coin modal; the flip methods always
     * draw into whatever view this currently holds.
     */
    private ImageView imgModalFlipcoin;
    /**
     * Counter texts are the only store of each slot's damage and must always hold an integer
     * string, because calcularDano parses them with Integer.parseInt.
     */
    private TextView txtBancoDano1, txtBancoDano2, txtBancoDano3, txtBancoDano4, txtBancoDano5;
    private TextView txtBancoDano6, txtBancoDano7, txtBancoDano8, txtBancoDano9, txtBancoDano10;
    /**
     * The txtBancoExtra tag is "show" while slots 6 to 10 are hidden (the next tap shows them) and
     * "hide" while they are visible.
     */
    private TextView txtBancoExtra, txtBancoTitulo6, txtBancoTitulo7, txtBancoTitulo8, txtBancoTitulo9, txtBancoTitulo10;
    /**
     * txtModalPosicao holds the bench slot chosen in the swap modal, kept between 1 and 10 by its
     * buttons.
     */
    private TextView txtAtivoDano, txtModalResFlipcoin, txtModalPosicao;
    /**
     * Each holds the most recently created dialog of its kind; dialogSwitch is what the save
     * button cancels.
     */
    private AlertDialog dialog,dialogSwitch;
    /**
     * Step for every plus or minus tap; it is only read in this class, so each tap moves a counter
     * by 10.
     */
    private int dano = 10;
    /**
     * False from the start of a flip until flipCoinAnimationResult runs; only taps on the coin
     * image check it.
     */
    private boolean canFlipcoin = true;
    /**
     * Built while the activity is constructed on the main thread, so the delayed coin result runs
     * on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Animation of the current flip, created fresh in each flipCoinAnimation and stopped by the
     * delayed result.
     */
    private AnimationDrawable animation;
    /**
     * Language code taken from the launching intent and turned into a Locale by changeLocale.
     */
    private String idioma;

    /**
     * One player per sound, created in onCreate and released in onDestroy; handlers only call
     * start() on them.
     */
    private MediaPlayer _confuso, _dormindo, _paralisado, _queimado, _envenenado, _clickDano;
    private MediaPlayer _removerDanos, _removerEfeitos, _novoJogo, _openModal, _confirmar;
    /**
     * The interstitial is reloaded after each show attempt in loadIntersticial.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class has no onSaveInstanceState, and counters live only as view text, so fixed
        // orientation keeps rotation from recreating the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Recupera o idioma
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras with "idioma": getExtras() returns null without extras, and
        // a null code makes new Locale(idioma) throw in changeLocale.
        idioma = bundle.getString("idioma");
        // Must run before setContentView so strings in the inflated layout come from the chosen
        // language.
        changeLocale();

        setContentView(R.layout.activity_main);

        //AdMob
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // loadIntersticial shows the interstitial only if one has finished loading and then
        // requests another.
        loadIntersticial();

        loadAdmob();

        //Efeitos
        imgQueimado = findViewById(R.id.imgQueimado);
        imgParalisado = findViewById(R.id.imgParalisado);
        imgDormindo = findViewById(R.id.imgDormindo);
        imgConfuso = findViewById(R.id.imgConfuso);
        imgEnvenenado = findViewById(R.id.imgEnvenenado);
        imgGXataque = findViewById(R.id.imgGXataque);

        //Dano
        imgAtivoMenosDano = findViewById(R.id.imgAtivoMenosDano);
        txtAtivoDano = findViewById(R.id.txtAtivoDano);
        imgAtivoMaisDano = findViewById(R.id.imgAtivoMaisDano);
        imgResetDano = findViewById(R.id.imgResetDano);
        imgResetEfeitos = findViewById(R.id.imgResetEfeitos);
        imgResetBanco = findViewById(R.id.imgResetBanco);
        imgNovoJogo = findViewById(R.id.imgNovoJogo);
        imgSwitch = findViewById(R.id.imgSwitch);
        imgMoeda = findViewById(R.id.imgMoeda);

        //Ícones plus Banco
        imgBancoMais1 = findViewById(R.id.imgBancoMais1);
        imgBancoMais2 = findViewById(R.id.imgBancoMais2);
        imgBancoMais3 = findViewById(R.id.imgBancoMais3);
        imgBancoMais4 = findViewById(R.id.imgBancoMais4);
        imgBancoMais5 = findViewById(R.id.imgBancoMais5);
        imgBancoMais6 = findViewById(R.id.imgBancoMais6);
        imgBancoMais7 = findViewById(R.id.imgBancoMais7);
        imgBancoMais8 = findViewById(R.id.imgBancoMais8);
        imgBancoMais9 = findViewById(R.id.imgBancoMais9);
        imgBancoMais10 = findViewById(R.id.imgBancoMais10);

        //Valor do dano do banco
        txtBancoDano1 = findViewById(R.id.txtBancoDano1);
        txtBancoDano2 = findViewById(R.id.txtBancoDano2);
        txtBancoDano3 = findViewById(R.id.txtBancoDano3);
        txtBancoDano4 = findViewById(R.id.txtBancoDano4);
        txtBancoDano5 = findViewById(R.id.txtBancoDano5);
        txtBancoDano6 = findViewById(R.id.txtBancoDano6);
        txtBancoDano7 = findViewById(R.id.txtBancoDano7);
        txtBancoDano8 = findViewById(R.id.txtBancoDano8);
        txtBancoDano9 = findViewById(R.id.txtBancoDano9);
        txtBancoDano10 = findViewById(R.id.txtBancoDano10);

        //Ícones minus Banco
        imgBancoMenos1 = findViewById(R.id.imgBancoMenos1);
        imgBancoMenos2 = findViewById(R.id.imgBancoMenos2);
        imgBancoMenos3 = findViewById(R.id.imgBancoMenos3);
        imgBancoMenos4 = findViewById(R.id.imgBancoMenos4);
        imgBancoMenos5 = findViewById(R.id.imgBancoMenos5);
        imgBancoMenos6 = findViewById(R.id.imgBancoMenos6);
        imgBancoMenos7 = findViewById(R.id.imgBancoMenos7);
        imgBancoMenos8 = findViewById(R.id.imgBancoMenos8);
        imgBancoMenos9 = findViewById(R.id.imgBancoMenos9);
        imgBancoMenos10 = findViewById(R.id.imgBancoMenos10);

        //Mostrar e esconder banco extra
        txtBancoExtra = findViewById(R.id.txtBancoExtra);
        txtBancoTitulo6 = findViewById(R.id.txtBancoTitulo6);
        txtBancoTitulo7 = findViewById(R.id.txtBancoTitulo7);
        txtBancoTitulo8 = findViewById(R.id.txtBancoTitulo8);
        txtBancoTitulo9 = findViewById(R.id.txtBancoTitulo9);
        txtBancoTitulo10 = findViewById(R.id.txtBancoTitulo10);

        //Sons
        _confuso = MediaPlayer.create(MainActivity.this, R.raw.confuso);
        _dormindo = MediaPlayer.create(MainActivity.this, R.raw.dormindo);
        _paralisado = MediaPlayer.create(MainActivity.this, R.raw.paralisado);
        _queimado = MediaPlayer.create(MainActivity.this, R.raw.queimado);
        _envenenado = MediaPlayer.create(MainActivity.this, R.raw.envenenado);
        _clickDano = MediaPlayer.create(MainActivity.this, R.raw.dano);

        //Sons - clicks gerais
        _removerDanos = MediaPlayer.create(MainActivity.this, R.raw.remover_danos);
        _removerEfeitos = MediaPlayer.create(MainActivity.this, R.raw.remover_efeitos);
        _novoJogo = MediaPlayer.create(MainActivity.this, R.raw.click);
        _openModal = MediaPlayer.create(MainActivity.this, R.raw.open_modal);
        _confirmar = MediaPlayer.create(MainActivity.this, R.raw.confimar);

        //Controlar efeitos
        imgQueimado.setClickable(true);
        imgQueimado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlarEfeitos(imgQueimado);
            }
        });

        imgParalisado.setClickable(true);
        imgParalisado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlarEfeitos(imgParalisado);
            }
        });

        imgDormindo.setClickable(true);
        imgDormindo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlarEfeitos(imgDormindo);
            }
        });

        imgConfuso.setClickable(true);
        imgConfuso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlarEfeitos(imgConfuso);
            }
        });

        imgEnvenenado.setClickable(true);
        imgEnvenenado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlarEfeitos(imgEnvenenado);
            }
        });

        // The GX marker has its own toggle because it is independent of the status markers and
        // resetarEfeitos never touches it.
        imgGXataque.setClickable(true);
        imgGXataque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlarGXataque();
            }
        });

        //Reseta todos os efeitos, inclusive os permanentes
        imgResetEfeitos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _removerEfeitos.start();
                // Passing true also clears burned and poisoned, which resetarEfeitos(false) leaves
                // alone.
                resetarEfeitos(true);
            }
        });

        //Reseta o contador do ativo
        imgResetDano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _removerDanos.start();
                resetarContadoresDano("ativo");
            }
        });

        //Reseta o contador do banco
        imgResetBanco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _removerDanos.start();
                // Bench reset and new game are the two actions that also try to show an
                // interstitial.
                loadIntersticial();
                resetarContadoresDano("banco");
            }
        });

        //Reseta o jogo
        imgNovoJogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _novoJogo.start();
                loadIntersticial();
                resetarContadoresDano("todos");
                resetarEfeitos(true);
            }
        });

        //Incrementa dano
        imgAtivoMaisDano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: active text "30" becomes "40" after one tap, since dano is 10.
                calcularDano(txtAtivoDano, dano);
            }
        });

        imgBancoMais1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano1, dano);
            }
        });
        imgBancoMais2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano2, dano);
            }
        });
        imgBancoMais3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano3, dano);
            }
        });
        imgBancoMais4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano4, dano);
            }
        });
        imgBancoMais5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano5, dano);
            }
        });
        imgBancoMais6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano6, dano);
            }
        });
        imgBancoMais7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano7, dano);
            }
        });
        imgBancoMais8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano8, dano);
            }
        });
        imgBancoMais9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano9, dano);
            }
        });
        imgBancoMais10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano10, dano);
            }
        });

        //Decrementa dano
        imgAtivoMenosDano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing -10 lets calcularDano lower the counter; it keeps the value at "0" only
                // when the counter is already exactly 0.
                calcularDano(txtAtivoDano, -dano);
            }
        });

        imgBancoMenos1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano1, -dano);
            }
        });
        imgBancoMenos2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano2, -dano);
            }
        });
        imgBancoMenos3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano3, -dano);
            }
        });
        imgBancoMenos4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano4, -dano);
            }
        });
        imgBancoMenos5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano5, -dano);
            }
        });
        imgBancoMenos6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano6, -dano);
            }
        });
        imgBancoMenos7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano7, -dano);
            }
        });
        imgBancoMenos8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano8, -dano);
            }
        });
        imgBancoMenos9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano9, -dano);
            }
        });
        imgBancoMenos10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcularDano(txtBancoDano10, -dano);
            }
        });

        //Reseta individualmente o dano do Pokémon
        txtAtivoDano.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press zeroes just this counter; returning false leaves the event
                // unconsumed, and these counters have no click listener here.
                txtAtivoDano.setText("0");
                _removerDanos.start();
                exibirMensagem(getResources().getString(R.string.contador_zerado));
                return false;
            }
        });

        txtBancoDano1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                txtBancoDano1.setText("0");
                _removerDanos.start();
                exibirMensagem(getResources().getString(R.string.contador_zerado));
                return false;
            }
        });
        txtBancoDano2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                txtBancoDano2.setText("0");
                _removerDanos.start();
                exibirMensagem(getResources().getString(R.string.contador_zerado));
                return false;
            }
        });
        txtBancoDano3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                txtBancoDano3.setText("0");
                _removerDanos.start();
                exibirMensagem(getResources().getString(R.string.contador_zerado));
                return false;
            }
        });
        txtBancoDano4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                txtBancoDano4.setText("0");
                _removerDanos.start();
                exibirMensagem(getResources().getString(R.string.contador_zerado));
                return false;
            }
        });
        txtBancoDano5.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                txtBancoDano5.setText("0");
                _removerDanos.start();
                exibirMensagem(getResources().getString(R.string.contador_zerado));
                return false;
            }
        });
        txtBancoDano6.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                txtBancoDano6.setText("0");
                _removerDanos.start();
                exibirMensagem(getResources().getString(R.string.contador_zerado));
                return false;
            }
        });
        txtBancoDano7.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                txtBancoDano7.setText("0");
                _removerDanos.start();
                exibirMensagem(getResources().getString(R.string.contador_zerado));
                return false;
            }
        });
        txtBancoDano8.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                txtBancoDano8.setText("0");
                _removerDanos.start();
                exibirMensagem(getResources().getString(R.string.contador_zerado));
                return false;
            }
        });
        txtBancoDano9.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                txtBancoDano9.setText("0");
                _removerDanos.start();
                exibirMensagem(getResources().getString(R.string.contador_zerado));
                return false;
            }
        });
        txtBancoDano10.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                txtBancoDano10.setText("0");
                _removerDanos.start();
                exibirMensagem(getResources().getString(R.string.contador_zerado));
                return false;
            }
        });

        //Mostra ou esconde o banco extra
        txtBancoExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads and flips the tag on txtBancoExtra, so the same view is passed
                // every time.
                _openModal.start();
                toogleBancoExtra(txtBancoExtra);
            }
        });

        //Abre o modal para jogar a moeda
        imgMoeda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _openModal.start();
                // A new dialog and views are built on every tap, and the shared coin fields are
                // repointed to them, so a pending flip result draws into the newest modal.
                final AlertDialog.Builder d = new AlertDialog.Builder(MainActivity.this);
                View view = getLayoutInflater().inflate(R.layout.modal_flipcoin, null);
                imgModalFlipcoin = view.findViewById(R.id.imgModalFlipCoin);
                txtModalResFlipcoin = view.findViewById(R.id.txtModalResFlipcoin);
                d.setView(view);
                dialog = d.create();
                dialog.show();

                imgModalFlipcoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-flipping from the coin image is allowed only after the previous
                        // flip's result has been shown.
                        if (canFlipcoin) {
                            flipCoinAnimation();
                        }
                    }
                });

                // The first flip starts automatically without checking canFlipcoin;
                // flipCoinAnimation drops any earlier pending result before scheduling a new one.
                flipCoinAnimation();
            }
        });

        //Abre o modal do Switch
        imgSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _openModal.start();

                final AlertDialog.Builder d = new AlertDialog.Builder(MainActivity.this);
                View view = getLayoutInflater().inflate(R.layout.modal_switch, null);

                imgPosicaoMenos = view.findViewById(R.id.imgPosicaoMenos);
                imgPosicaoMais = view.findViewById(R.id.imgPosicaoMais);
                imgModalSwitchSalvar = view.findViewById(R.id.imgModalSwitchSalvar);
                txtModalPosicao = view.findViewById(R.id.txtModalPosicao);

                imgPosicaoMenos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _clickDano.start();

                        // The position is parsed from the text each time, so the text must always
                        // be an integer; the minus button stops at 1, the first bench slot.
                        if (Integer.parseInt(txtModalPosicao.getText().toString()) != 1) {
                            int posicao = Integer.parseInt(txtModalPosicao.getText().toString()) - 1;
                            txtModalPosicao.setText(String.valueOf(posicao));
                        }
                    }
                });

                imgPosicaoMais.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _clickDano.start();

                        // The upper bound 10 matches the ten bench counters that
                        // trocarPosicaoPokemon can swap with.
                        if (Integer.parseInt(txtModalPosicao.getText().toString()) != 10) {
                            int posicao = Integer.parseInt(txtModalPosicao.getText().toString()) + 1;
                            txtModalPosicao.setText(String.valueOf(posicao));
                        }
                    }
                });

                d.setView(view);
                // dialogSwitch is assigned before the save listener is attached, because that
                // listener cancels whatever dialogSwitch holds when tapped.
                dialogSwitch = d.create();
                dialogSwitch.show();

                imgModalSwitchSalvar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    _confirmar.start();
                    // The swap reads txtModalPosicao, so it must happen before the dialog is
                    // cancelled.
                    trocarPosicaoPokemon();
                    exibirMensagem(getResources().getString(R.string.troca_realizada));
                    dialogSwitch.cancel();
                    }
                });

            }
        });

        //Esconde o banco estra, inicialmente
        toogleBancoExtra(txtBancoExtra);

    }

    //Definir o idioma da aplicação
    public void changeLocale() {

        // Changes the configuration of the app's own Resources, so later inflation and getString
        // calls return text in the chosen language, for example "pt" giving Locale("pt").
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();

        // setLocale exists from API 17 on; older versions assign the public locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(new Locale(idioma));
        } else {
            conf.locale = new Locale(idioma);
        }

        resources.updateConfiguration(conf, dm);
    }

    //Carregar publicidade do adMob
    public void loadAdmob() {
        // Requires the adView from activity_main, so it can only run after setContentView.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    //Carregar intertícial
    public void loadIntersticial() {

        // Shows an ad only when a load has already finished; otherwise it just logs and moves on.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

        // A new request is always issued, so the next call has a chance to find an ad ready.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Swaps the damage of the active slot with the bench slot chosen in the modal.
     */
    public void trocarPosicaoPokemon(){

        // Only a sound plays; marker images and tags are not changed by a swap.
        _removerEfeitos.start();

        // The active value is saved before it is overwritten. Example: active "30" and slot 4 "60"
        // give active "60" and slot 4 "30".
        String danoAtivo = txtAtivoDano.getText().toString();
        String posicaoAtual = txtModalPosicao.getText().toString();

        // Positions outside "1" to "10" match no case and change nothing; the modal's buttons keep
        // the value in that range.
        switch (posicaoAtual) {
            case "1":
                txtAtivoDano.setText(txtBancoDano1.getText());
                txtBancoDano1.setText(danoAtivo);
                break;
            case "2":
                txtAtivoDano.setText(txtBancoDano2.getText());
                txtBancoDano2.setText(danoAtivo);
                break;
            case "3":
                txtAtivoDano.setText(txtBancoDano3.getText());
                txtBancoDano3.setText(danoAtivo);
                break;
            case "4":
                txtAtivoDano.setText(txtBancoDano4.getText());
                txtBancoDano4.setText(danoAtivo);
                break;
            case "5":
                txtAtivoDano.setText(txtBancoDano5.getText());
                txtBancoDano5.setText(danoAtivo);
                break;
            case "6":
                txtAtivoDano.setText(txtBancoDano6.getText());
                txtBancoDano6.setText(danoAtivo);
                break;
            case "7":
                txtAtivoDano.setText(txtBancoDano7.getText());
                txtBancoDano7.setText(danoAtivo);
                break;
            case "8":
                txtAtivoDano.setText(txtBancoDano8.getText());
                txtBancoDano8.setText(danoAtivo);
                break;
            case "9":
                txtAtivoDano.setText(txtBancoDano9.getText());
                txtBancoDano9.setText(danoAtivo);
                break;
            case "10":
                txtAtivoDano.setText(txtBancoDano10.getText());
                txtBancoDano10.setText(danoAtivo);
                break;
        }

    }

    //Mostra valores na tela
    public void exibirMensagem(String msg) {
        // Uses the application context and the long duration for every message this screen shows.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    //Controlar o Ataque Poderoso GX
    public void controlarGXataque() {

        // Two-state toggle: only the exact tag "desativado" turns the marker on, and any other tag
        // turns it off.
        _removerDanos.start();

        if (imgGXataque.getTag().toString().equals("desativado")) {
            imgGXataque.setImageResource(R.drawable.gx_marker_enabled);
            imgGXataque.setTag("ativado");
        } else {
            imgGXataque.setImageResource(R.drawable.gx_marker_disabled);
            imgGXataque.setTag("desativado");
        }
    }

    //Controlar os efeitos (Veneno, Queimadura, Paralisado, Dormindo, Confuso)
    public void controlarEfeitos(ImageView view) {

        // Burned and poisoned toggle on their own. Paralyzed, asleep and confused are exclusive:
        // turning one on first clears all three, and turning one off also clears all three.
        // Example: asleep on, tap confused, and asleep is cleared before confused is set. An id
        // that matches no case does nothing and plays no sound.
        switch (view.getId()) {

            case R.id.imgQueimado:
                if (view.getTag().toString().equals("desativado")) {
                    _queimado.start();
                    view.setImageResource(R.drawable.fogo_enabled);
                    view.setTag("ativado");
                } else {
                    _removerEfeitos.start();
                    view.setImageResource(R.drawable.fogo_disabled);
                    view.setTag("desativado");
                }
                break;
            case R.id.imgParalisado:
                if (view.getTag().toString().equals("desativado")) {
                    _paralisado.start();
                    // Clearing before setting this marker leaves exactly one of the three
                    // exclusive markers on.
                    resetarEfeitos(false);
                    view.setImageResource(R.drawable.paralisado_enabled);
                    view.setTag("ativado");
                } else {
                    _removerEfeitos.start();
                    // Only this marker could have been on among the three, so clearing all three
                    // turns it off.
                    resetarEfeitos(false);
                }
                break;
            case R.id.imgDormindo:
                if (view.getTag().toString().equals("desativado")) {
                    _dormindo.start();
                    resetarEfeitos(false);
                    view.setImageResource(R.drawable.dormindo_enabled);
                    view.setTag("ativado");
                } else {
                    _removerEfeitos.start();
                    resetarEfeitos(false);
                }
                break;
            case R.id.imgEnvenenado:
                if (view.getTag().toString().equals("desativado")) {
                    _envenenado.start();
                    view.setImageResource(R.drawable.envenenado_enabled);
                    view.setTag("ativado");
                } else {
                    _removerEfeitos.start();
                    view.setImageResource(R.drawable.envenenado_disabled);
                    view.setTag("desativado");
                }
                break;
            case R.id.imgConfuso:
                if (view.getTag().toString().equals("desativado")) {
                    _confuso.start();
                    resetarEfeitos(false);
                    view.setImageResource(R.drawable.confuso_enabled);
                    view.setTag("ativado");
                } else {
                    _removerEfeitos.start();
                    resetarEfeitos(false);
                }
                break;
        }

    }

    //Resetar efeitos
    public void resetarEfeitos(Boolean resetPermanentEffects) {

        // The parameter is a boxed Boolean, so passing null would throw on unboxing; every caller
        // here passes a literal.
        if (resetPermanentEffects) {
            //Envenenado e Queimada não são conflitantes, então podem ser colocados junto
            imgQueimado.setImageResource(R.drawable.fogo_disabled);
            imgQueimado.setTag("desativado");
            imgEnvenenado.setImageResource(R.drawable.envenenado_disabled);
            imgEnvenenado.setTag("desativado");
        }

        // These three are always cleared, which is what keeps them exclusive when controlarEfeitos
        // sets one of them.
        imgParalisado.setImageResource(R.drawable.paralisado_disabled);
        imgParalisado.setTag("desativado");

        imgDormindo.setImageResource(R.drawable.dormindo_disabled);
        imgDormindo.setTag("desativado");

        imgConfuso.setImageResource(R.drawable.confuso_disabled);
        imgConfuso.setTag("desativado");

    }

    //Calcular dano
    public void calcularDano(TextView txt, int mais) {
        // The sound plays before parsing, so a counter with non-integer text still plays it and
        // then throws NumberFormatException.
        _clickDano.start();
        int danoAtual = Integer.parseInt(txt.getText().toString());

        // Only an exact 0 is held on a minus tap. Example: "0" with -10 stays "0", "10" with -10
        // becomes "0", and "0" with +10 becomes "10".
        if (danoAtual == 0 && mais < 0) {
            txt.setText("0");
        } else {
            txt.setText(String.valueOf(danoAtual + mais));
        }

    }

    //Resetar contadores de dano
    public void resetarContadoresDano(String preferencia) {

        switch (preferencia) {
            case "ativo":
                txtAtivoDano.setText("0");
                break;
            case "banco":
                txtBancoDano1.setText("0");
                txtBancoDano2.setText("0");
                txtBancoDano3.setText("0");
                txtBancoDano4.setText("0");
                txtBancoDano5.setText("0");
                txtBancoDano6.setText("0");
                txtBancoDano7.setText("0");
                txtBancoDano8.setText("0");
                txtBancoDano9.setText("0");
                txtBancoDano10.setText("0");
                break;
            case "todos":
                txtAtivoDano.setText("0");
                txtBancoDano1.setText("0");
                txtBancoDano2.setText("0");
                txtBancoDano3.setText("0");
                txtBancoDano4.setText("0");
                txtBancoDano5.setText("0");
                txtBancoDano6.setText("0");
                txtBancoDano7.setText("0");
                txtBancoDano8.setText("0");
                txtBancoDano9.setText("0");
                txtBancoDano10.setText("0");
                break;
        }

    }

    //Alternar exibição do banco extra
    public void toogleBancoExtra(TextView txt) {

        // The tag must be non-null. "show" means the extra slots are hidden now, so this branch
        // reveals them, stores "hide" and shows up arrows.
        if (txt.getTag().equals("show")) {

            txt.setTag("hide");
            txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up_24dp, 0, R.drawable.ic_arrow_up_24dp, 0);

            txtBancoTitulo6.setVisibility(View.VISIBLE);
            txtBancoTitulo7.setVisibility(View.VISIBLE);
            txtBancoTitulo8.setVisibility(View.VISIBLE);
            txtBancoTitulo9.setVisibility(View.VISIBLE);
            txtBancoTitulo10.setVisibility(View.VISIBLE);

            imgBancoMais6.setVisibility(View.VISIBLE);
            imgBancoMais7.setVisibility(View.VISIBLE);
            imgBancoMais8.setVisibility(View.VISIBLE);
            imgBancoMais9.setVisibility(View.VISIBLE);
            imgBancoMais10.setVisibility(View.VISIBLE);

            txtBancoDano6.setVisibility(View.VISIBLE);
            txtBancoDano7.setVisibility(View.VISIBLE);
            txtBancoDano8.setVisibility(View.VISIBLE);
            txtBancoDano9.setVisibility(View.VISIBLE);
            txtBancoDano10.setVisibility(View.VISIBLE);

            imgBancoMenos6.setVisibility(View.VISIBLE);
            imgBancoMenos7.setVisibility(View.VISIBLE);
            imgBancoMenos8.setVisibility(View.VISIBLE);
            imgBancoMenos9.setVisibility(View.VISIBLE);
            imgBancoMenos10.setVisibility(View.VISIBLE);

        } else {

            // GONE removes the hidden slots from the layout entirely; their counters keep their
            // values and are still reset and swapped.
            txt.setTag("show");
            txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down_24dp, 0, R.drawable.ic_arrow_down_24dp, 0);

            txtBancoTitulo6.setVisibility(View.GONE);
            txtBancoTitulo7.setVisibility(View.GONE);
            txtBancoTitulo8.setVisibility(View.GONE);
            txtBancoTitulo9.setVisibility(View.GONE);
            txtBancoTitulo10.setVisibility(View.GONE);

            imgBancoMais6.setVisibility(View.GONE);
            imgBancoMais7.setVisibility(View.GONE);
            imgBancoMais8.setVisibility(View.GONE);
            imgBancoMais9.setVisibility(View.GONE);
            imgBancoMais10.setVisibility(View.GONE);

            txtBancoDano6.setVisibility(View.GONE);
            txtBancoDano7.setVisibility(View.GONE);
            txtBancoDano8.setVisibility(View.GONE);
            txtBancoDano9.setVisibility(View.GONE);
            txtBancoDano10.setVisibility(View.GONE);

            imgBancoMenos6.setVisibility(View.GONE);
            imgBancoMenos7.setVisibility(View.GONE);
            imgBancoMenos8.setVisibility(View.GONE);
            imgBancoMenos9.setVisibility(View.GONE);
            imgBancoMenos10.setVisibility(View.GONE);

        }
    }

    public void flipCoinAnimation() {
        // This blocks new flips from the coin image until the delayed result sets canFlipcoin back
        // to true. A modal opened again before that drops the pending result below, so two flips
        // never overlap or produce two results.
        canFlipcoin = false;

        // animação básica
        animation = new AnimationDrawable();
        // Eight frames (1 to 6, then 5 and 4) of 40 ms each make a 320 ms cycle, which loops
        // because oneShot defaults to false, running about 4.7 times in the 1.5 s wait.
        animation.addFrame(getResources().getDrawable(R.drawable.flipcoin_1), 40);
        animation.addFrame(getResources().getDrawable(R.drawable.flipcoin_2), 40);
        animation.addFrame(getResources().getDrawable(R.drawable.flipcoin_3), 40);
        animation.addFrame(getResources().getDrawable(R.drawable.flipcoin_4), 40);
        animation.addFrame(getResources().getDrawable(R.drawable.flipcoin_5), 40);
        animation.addFrame(getResources().getDrawable(R.drawable.flipcoin_6), 40);
        animation.addFrame(getResources().getDrawable(R.drawable.flipcoin_5), 40);
        animation.addFrame(getResources().getDrawable(R.drawable.flipcoin_4), 40);
        imgModalFlipcoin.setImageDrawable(animation);

        animation.start();
        // "..." shows while the coin spins, until the result text replaces it.
        txtModalResFlipcoin.setText("...");

        // chama a função de geração após 1.5 s.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public void run() {
                flipCoinAnimationResult();
            }
        }, 1500);
    }

    public void flipCoinAnimationResult() {
        if (animation != null) {
            // nextInt(2) returns 0 or 1 with equal chance: 1 ends on frame 3 with the
            // flipcoin_cara text, and 0 ends on frame 6 with flipcoin_coroa.
            int rand = new Random().nextInt(2);
            animation.stop();
            if (rand == 1) {
                imgModalFlipcoin.setImageDrawable(getResources().getDrawable(R.drawable.flipcoin_3));
                txtModalResFlipcoin.setText(R.string.flipcoin_cara);
            } else {
                imgModalFlipcoin.setImageDrawable(getResources().getDrawable(R.drawable.flipcoin_6));
                txtModalResFlipcoin.setText(R.string.flipcoin_coroa);
            }
        }
        // Re-enables taps on the coin image whether or not an animation existed.
        canFlipcoin = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each of the eleven players created in onCreate is released here, once, when the activity
        // is destroyed.
        _confuso.release();
        _dormindo.release();
        _paralisado.release();
        _queimado.release();
        _envenenado.release();
        _clickDano.release();
        _removerDanos.release();
        _removerEfeitos.release();
        _novoJogo.release();
        _openModal.release();
        _confirmar.release();
    }

}
