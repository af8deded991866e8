/*
 * Drives the app's activities under Robolectric and checks what each control does on screen. Views
 * are found by resource name at run time, so a test can reach numbered slots such as imgBancoMais1
 * to imgBancoMais10 by joining strings. Taps go through performClick, and results are read back as
 * TextView text, view tags and the drawable resource ids Robolectric records. Most tests reach the
 * board as a user does: they tap a flag in the language picker, then start MainActivity with the
 * intent that tap produced, so the board gets the picker's extras. Timed behaviour is checked by
 * advancing the main looper's clock with esperar, without real waiting.
 */
package com.Aldelia.BattleMarkerTCG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Each job of the app, driven through its own activities as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class BattleMarkerTest
{
    /**
     * The five special-condition views, checked together after a new game.
     */
    private static final String[] EFEITOS = {"imgQueimado", "imgParalisado", "imgDormindo", "imgConfuso", "imgEnvenenado"};

    @Before
    public void media()
    {
        // Robolectric's MediaPlayer shadow throws on a data source it has no media info for; this
        // provider answers every source with a default MediaInfo, so sounds the activities set up
        // do not fail.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Opens the board the way the picker does, by tapping one of its flags. */
    private static MainActivity tabuleiro(int bandeira)
    {
        // setupActivity runs create, start and resume, so the flag views exist and accept clicks.
        IdiomaActivity idioma = Robolectric.setupActivity(IdiomaActivity.class);
        idioma.findViewById(bandeira).performClick();
        // Under Robolectric the click only records the intent it starts; that intent is read here
        // and used to build the board, so the board keeps its language extra.
        Intent intent = shadowOf(idioma).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static View view(Activity activity, String nome)
    {
        return view(activity.getWindow().getDecorView(), nome);
    }

    private static View view(View raiz, String nome)
    {
        // The name is resolved in the app's own package at run time, which is what lets callers
        // pass names built as "txtBancoDano" + n.
        return raiz.findViewById(raiz.getResources().getIdentifier(nome, "id", raiz.getContext().getPackageName()));
    }

    private static String texto(View raiz, String nome)
    {
        return ((TextView) view(raiz, nome)).getText().toString();
    }

    private static String texto(Activity activity, String nome)
    {
        return texto(activity.getWindow().getDecorView(), nome);
    }

    private static void clicar(Activity activity, String nome, int vezes)
    {
        for (int i = 0; i < vezes; i++) {
            view(activity, nome).performClick();
        }
    }

    private static int imagem(ImageView imagem)
    {
        // getCreatedFromResId gives the drawable resource the image was loaded from, so it can be
        // compared with R.drawable constants.
        return shadowOf(imagem.getDrawable()).getCreatedFromResId();
    }

    private static void assertEfeito(Activity activity, String nome, String tag, int imagem)
    {
        ImageView efeito = (ImageView) view(activity, nome);
        // Both the tag, "ativado" or "desativado", and the image are checked, with the view name
        // as the failure message.
        assertEquals(nome, tag, efeito.getTag());
        assertEquals(nome, imagem, imagem(efeito));
    }

    private static void esperar(long millis)
    {
        // Advances the main looper's clock by millis and runs each task that falls due in that
        // time, such as delayed posts and animation ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashFadesInOpensThePickerAndFinishesOnRestart()
    {
        ActivityController<AberturaActivity> abertura = Robolectric.buildActivity(AberturaActivity.class).create();
        // The logo's animation lasts 2500 ms, and idling that long lets the splash start the
        // language picker.
        assertEquals(2500, abertura.get().findViewById(R.id.logo).getAnimation().getDuration());
        esperar(2500);
        assertEquals(IdiomaActivity.class.getName(),
                shadowOf(abertura.get()).getNextStartedActivity().getComponent().getClassName());

        // Taking the splash through pause, stop and restart checks that coming back to it finishes
        // it.
        abertura.start().resume().pause().stop().restart();
        assertTrue(abertura.get().isFinishing());
    }

    @Test
    public void eachFlagOpensTheBoardInItsLanguage()
    {
        // Each flag changes the board's strings, so the same view reads "Banco extra", "Extra
        // bench" or "Banca extra".
        assertEquals("Banco extra", texto(tabuleiro(R.id.imgPortugues), "txtBancoExtra"));
        assertEquals("Extra bench", texto(tabuleiro(R.id.imgIngles), "txtBancoExtra"));
        MainActivity espanhol = tabuleiro(R.id.imgEspanhol);
        assertEquals("Banca extra", texto(espanhol, "txtBancoExtra"));
        // The Spanish flag's "idioma" extra reaches the board because tabuleiro starts it with the
        // picker's own intent.
        assertEquals("es", espanhol.getIntent().getStringExtra("idioma"));
    }

    @Test
    public void exitControlFinishesThePicker()
    {
        IdiomaActivity idioma = Robolectric.setupActivity(IdiomaActivity.class);
        ArrayList<View> sair = new ArrayList<>();
        // The exit control is found by its label, not by an id; FIND_VIEWS_WITH_TEXT matches any
        // view whose text contains the label, ignoring case, and the first match is tapped.
        idioma.getWindow().getDecorView().findViewsWithText(sair, idioma.getString(R.string.sair), View.FIND_VIEWS_WITH_TEXT);
        sair.get(0).performClick();
        assertTrue(idioma.isFinishing());
    }

    @Test
    public void plusAndMinusMoveEachCounterByTenAndStopAtZero()
    {
        MainActivity board = tabuleiro(R.id.imgIngles);
        // Minus on a zero counter leaves it at 0.
        clicar(board, "imgAtivoMenosDano", 1);
        assertEquals("0", texto(board, "txtAtivoDano"));
        // Two plus taps and one minus leave 10, so each tap moves the counter by 10.
        clicar(board, "imgAtivoMaisDano", 2);
        clicar(board, "imgAtivoMenosDano", 1);
        assertEquals("10", texto(board, "txtAtivoDano"));

        for (int n = 1; n <= 10; n++) {
            // Slot n gets n + 1 plus taps and one minus, so it should read 10n; slot 3 goes to 40,
            // then 30. The differing counts also show that each button moves only its own slot.
            clicar(board, "imgBancoMais" + n, n + 1);
            clicar(board, "imgBancoMenos" + n, 1);
        }
        for (int n = 1; n <= 10; n++) {
            assertEquals("slot " + n, String.valueOf(10 * n), texto(board, "txtBancoDano" + n));
        }
    }

    @Test
    public void longPressZeroesThatCounterWithAToast()
    {
        MainActivity board = tabuleiro(R.id.imgIngles);
        String[] contadores = new String[11];
        contadores[0] = "txtAtivoDano";
        for (int n = 1; n <= 10; n++) {
            contadores[n] = "txtBancoDano" + n;
        }
        for (String contador : contadores) {
            ((TextView) view(board, contador)).setText("30");
            // Cleared each round so that the toast checked below comes from this long press and
            // not from an earlier one.
            ShadowToast.reset();
            view(board, contador).performLongClick();
            assertEquals(contador, "0", texto(board, contador));
            assertEquals("Counter reset", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void resetsZeroTheirCountersAndOfferTheInterstitial()
    {
        MainActivity board = tabuleiro(R.id.imgIngles);
        // The stand-in's interstitial never loads, so each offer takes the logging branch.
        assertEquals(1, ShadowLog.getLogsForTag("TAG").size());
        clicar(board, "imgAtivoMaisDano", 1);
        clicar(board, "imgBancoMais1", 1);
        clicar(board, "imgBancoMais10", 1);

        // This reset clears only the active counter, leaving bench slot 1 at 10, and adds no log
        // entry.
        clicar(board, "imgResetDano", 1);
        assertEquals("0", texto(board, "txtAtivoDano"));
        assertEquals("10", texto(board, "txtBancoDano1"));
        assertEquals(1, ShadowLog.getLogsForTag("TAG").size());

        // The active counter goes back to 10 to show that the bench reset leaves it alone while
        // clearing slots 1 and 10 and adding one log entry.
        clicar(board, "imgAtivoMaisDano", 1);
        clicar(board, "imgResetBanco", 1);
        assertEquals("10", texto(board, "txtAtivoDano"));
        assertEquals("0", texto(board, "txtBancoDano1"));
        assertEquals("0", texto(board, "txtBancoDano10"));
        assertEquals(2, ShadowLog.getLogsForTag("TAG").size());

        clicar(board, "imgBancoMais5", 1);
        clicar(board, "imgQueimado", 1);
        clicar(board, "imgEnvenenado", 1);
        clicar(board, "imgDormindo", 1);
        // New game clears the active counter, the bench and all five conditions, and adds a third
        // log entry.
        clicar(board, "imgNovoJogo", 1);
        assertEquals("0", texto(board, "txtAtivoDano"));
        assertEquals("0", texto(board, "txtBancoDano5"));
        for (String efeito : EFEITOS) {
            assertEquals(efeito, "desativado", view(board, efeito).getTag());
        }
        assertEquals(3, ShadowLog.getLogsForTag("TAG").size());
    }

    @Test
    public void specialConditionsFollowTheirExclusions()
    {
        MainActivity board = tabuleiro(R.id.imgIngles);
        // imgQueimado and imgEnvenenado are turned on first to show that they stay on while the
        // other three take turns.
        clicar(board, "imgQueimado", 1);
        clicar(board, "imgEnvenenado", 1);
        clicar(board, "imgParalisado", 1);
        assertEfeito(board, "imgParalisado", "ativado", R.drawable.paralisado_enabled);
        // imgDormindo, imgParalisado and imgConfuso exclude each other: turning one on turns off
        // whichever of them was on.
        clicar(board, "imgDormindo", 1);
        assertEfeito(board, "imgDormindo", "ativado", R.drawable.dormindo_enabled);
        assertEfeito(board, "imgParalisado", "desativado", R.drawable.paralisado_disabled);
        clicar(board, "imgConfuso", 1);
        assertEfeito(board, "imgConfuso", "ativado", R.drawable.confuso_enabled);
        assertEfeito(board, "imgDormindo", "desativado", R.drawable.dormindo_disabled);
        assertEfeito(board, "imgQueimado", "ativado", R.drawable.fogo_enabled);
        assertEfeito(board, "imgEnvenenado", "ativado", R.drawable.envenenado_enabled);

        // Tapping a condition that is on turns it off.
        clicar(board, "imgConfuso", 1);
        assertEfeito(board, "imgConfuso", "desativado", R.drawable.confuso_disabled);
        // Turning imgQueimado off leaves imgEnvenenado on.
        clicar(board, "imgQueimado", 1);
        assertEfeito(board, "imgQueimado", "desativado", R.drawable.fogo_disabled);
        assertEfeito(board, "imgEnvenenado", "ativado", R.drawable.envenenado_enabled);

        clicar(board, "imgQueimado", 1);
        clicar(board, "imgParalisado", 1);
        // The conditions reset turns off every condition that was on, here imgQueimado,
        // imgEnvenenado and imgParalisado.
        clicar(board, "imgResetEfeitos", 1);
        assertEfeito(board, "imgQueimado", "desativado", R.drawable.fogo_disabled);
        assertEfeito(board, "imgEnvenenado", "desativado", R.drawable.envenenado_disabled);
        assertEfeito(board, "imgParalisado", "desativado", R.drawable.paralisado_disabled);
    }

    @Test
    public void gxMarkerTogglesOnEachTap()
    {
        MainActivity board = tabuleiro(R.id.imgIngles);
        clicar(board, "imgGXataque", 1);
        assertEfeito(board, "imgGXataque", "ativado", R.drawable.gx_marker_enabled);
        clicar(board, "imgGXataque", 1);
        assertEfeito(board, "imgGXataque", "desativado", R.drawable.gx_marker_disabled);
    }

    @Test
    public void extraBenchStartsHiddenTogglesAndKeepsItsCounts()
    {
        MainActivity board = tabuleiro(R.id.imgIngles);
        String[] extras = {"txtBancoTitulo", "imgBancoMais", "txtBancoDano", "imgBancoMenos"};
        // Slots 6 to 10 start hidden. Each pass checks all four views of each extra slot against
        // the expected visibility, then taps txtBancoExtra, so the passes check hidden, shown,
        // hidden, shown.
        for (int visivel : new int[] {View.GONE, View.VISIBLE, View.GONE, View.VISIBLE}) {
            for (int n = 6; n <= 10; n++) {
                for (String extra : extras) {
                    assertEquals(extra + n, visivel, view(board, extra + n).getVisibility());
                }
            }
            TextView txtBancoExtra = (TextView) view(board, "txtBancoExtra");
            int seta = visivel == View.GONE ? R.drawable.ic_arrow_down_24dp : R.drawable.ic_arrow_up_24dp;
            // Index 0 of getCompoundDrawables is the left drawable: a down arrow while the extra
            // slots are hidden, an up arrow while they are shown.
            assertEquals(seta, shadowOf(txtBancoExtra.getCompoundDrawables()[0]).getCreatedFromResId());
            if (visivel == View.VISIBLE) {
                // Slot 8 gets one plus tap in each of the two shown passes, with a hide in
                // between, so it ends at 20; hiding keeps the count.
                clicar(board, "imgBancoMais8", 1);
            }
            txtBancoExtra.performClick();
        }
        assertEquals("20", texto(board, "txtBancoDano8"));
    }

    @Test
    public void coinFlipsOnOpenOnceAtATimeAndShowsAMatchingResult()
    {
        MainActivity board = tabuleiro(R.id.imgIngles);
        // Opening the coin dialog starts a flip at once, so the result reads "..." before any time
        // passes.
        clicar(board, "imgMoeda", 1);
        View modal = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ImageView moeda = (ImageView) view(modal, "imgModalFlipCoin");
        assertEquals("...", texto(modal, "txtModalResFlipcoin"));

        // This is the drawable shown while the coin spins; a tap during the spin must leave it in
        // place.
        Drawable girando = moeda.getDrawable();
        moeda.performClick();
        assertSame(girando, moeda.getDrawable());
        // After 1500 ms the flip has ended: the text is Heads or Tails, and the image matches it,
        // flipcoin_3 for Heads and flipcoin_6 for Tails.
        esperar(1500);
        String resultado = texto(modal, "txtModalResFlipcoin");
        assertTrue(resultado, resultado.equals("Heads") || resultado.equals("Tails"));
        assertEquals(resultado.equals("Heads") ? R.drawable.flipcoin_3 : R.drawable.flipcoin_6, imagem(moeda));

        // Once a flip is over, a tap starts a new one: the result goes back to "..." and a
        // different drawable is set.
        moeda.performClick();
        assertEquals("...", texto(modal, "txtModalResFlipcoin"));
        assertNotSame(girando, moeda.getDrawable());
    }

    @Test
    public void switchSwapsTheActiveWithTheChosenBenchSlot()
    {
        MainActivity board = tabuleiro(R.id.imgIngles);
        for (int n = 1; n <= 10; n++) {
            // Slot n gets n plus taps, so it holds 10n before the swaps.
            clicar(board, "imgBancoMais" + n, n);
        }
        for (int n = 1; n <= 10; n++) {
            clicar(board, "imgSwitch", 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View modal = dialog.getWindow().getDecorView();
            // The minus tap leaves the position at 1, so n - 1 plus taps reach position n; for
            // slot 10 the loop taps 12 times, not 9, to show that the position stops at 10.
            view(modal, "imgPosicaoMenos").performClick();
            for (int i = 0; i < (n == 10 ? 12 : n - 1); i++) {
                view(modal, "imgPosicaoMais").performClick();
            }
            assertEquals(String.valueOf(n), texto(modal, "txtModalPosicao"));
            view(modal, "imgModalSwitchSalvar").performClick();
            // The swap puts slot n's value on the active counter and the old active value in slot
            // n. For n = 2, the active counter holds 10 from the first swap and slot 2 holds 20,
            // so afterwards they read 20 and 10.
            assertEquals(String.valueOf(10 * n), texto(board, "txtAtivoDano"));
            assertEquals(String.valueOf(10 * (n - 1)), texto(board, "txtBancoDano" + n));
            assertEquals("Switch done", ShadowToast.getTextOfLatestToast());
            // Saving closes the dialog, so each round opens a fresh one and reads it through
            // getLatestDialog.
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void boardStartsWithItsBanner()
    {
        // The layout's adView inflates as an AdView and is visible once the board has opened.
        View banner = view(tabuleiro(R.id.imgIngles), "adView");
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
