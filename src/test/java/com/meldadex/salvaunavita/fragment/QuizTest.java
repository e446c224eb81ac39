/*
 * Plays the quiz through the UI and checks QuizController on the bundled database. A game runs in
 * QuizGameFragment, reached from the Quiz drawer row and the start button. The test reads the
 * current question from the fragment's gameController, whose getActualQuestion counts from 1, and
 * finds the pager page whose question text matches. The tests cover scoring, answer colours, the
 * dialog for going on without an answer, the close button, an empty quiz, and the random choice of
 * five questions with their topic icons.
 */
package com.meldadex.salvaunavita.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meldadex.salvaunavita.AppTest;
import com.meldadex.salvaunavita.Global;
import com.meldadex.salvaunavita.R;
import com.meldadex.salvaunavita.database.Argomenti;
import com.meldadex.salvaunavita.database.ArgomentiController;
import com.meldadex.salvaunavita.database.Quiz;
import com.meldadex.salvaunavita.database.QuizController;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class QuizTest extends AppTest {
    /**
     * Ids for the three answers on a page, indexed 0 to 2 as the answer number minus one. The four
     * arrays line up by index.
     */
    private static final int[] OPTIONS = {R.id.game_option1, R.id.game_option2, R.id.game_option3};
    private static final int[] TEXTS = {R.id.game_option1_text, R.id.game_option2_text, R.id.game_option3_text};
    private static final int[] TICKS = {R.id.game_option1_ic_correct, R.id.game_option2_ic_correct, R.id.game_option3_ic_correct};
    private static final int[] CROSSES = {R.id.game_option1_ic_wrong, R.id.game_option2_ic_wrong, R.id.game_option3_ic_wrong};

    private QuizGameFragment startGame() {
        chooseDrawerRow(2);
        click(find(R.id.btn_inizia_gioco));
        return (QuizGameFragment) shown();
    }

    private HashMap<String, String> question(QuizGameFragment game) {
        // getActualQuestion counts from 1, so question n is at list index n-1.
        return game.gameController.getQuestionList().get(game.gameController.getActualQuestion() - 1);
    }

    /** The pager's page that shows the current question. */
    private View page(QuizGameFragment game) {
        ViewPager pager = find(R.id.quizPager);
        // The pager keeps neighbouring pages as children too, so the page is found by its question
        // text, not by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = pager.getChildAt(i).findViewById(R.id.game_question);
            if (text.getText().toString().equals(question(game).get(Quiz.DOMANDA))) return pager.getChildAt(i);
        }
        throw new AssertionError("no page for the current question");
    }

    private int color(View page, int textId) {
        return ((TextView) page.findViewById(textId)).getCurrentTextColor();
    }

    @Test
    public void aWholeGameCountsTheRightAnswers() {
        QuizGameFragment game = startGame();
        assertEquals(View.GONE, Global.toolbar.getVisibility());
        for (int n = 1; n <= 5; n++) {
            View page = page(game);
            // RISPOSTA_CORRETTA runs from 1 to 3, and minus one gives the index into OPTIONS.
            int right = Integer.parseInt(question(game).get(Quiz.RISPOSTA_CORRETTA)) - 1;
            // Questions 1 to 3 are answered right. Questions 4 and 5 take the next option round
            // the circle; for example, right 2 gives (2+1)%3 = 0.
            int chosen = n <= 3 ? right : (right + 1) % 3;
            click(page.findViewById(OPTIONS[chosen]));
            if (n == 1) {
                assertEquals(activity.getColor(R.color.green_app), color(page, TEXTS[chosen]));
                assertEquals(View.VISIBLE, page.findViewById(TICKS[chosen]).getVisibility());
            }
            if (n == 4) {
                assertEquals(activity.getColor(R.color.cosa_non_fare), color(page, TEXTS[chosen]));
                assertEquals(View.VISIBLE, page.findViewById(CROSSES[chosen]).getVisibility());
                // The indices add up to 0+1+2 = 3, so 3 - right - chosen is the option that was
                // neither chosen nor right. For example, right 1 and chosen 2 give 0, and that
                // option keeps the quiz_text colour.
                assertEquals(activity.getColor(R.color.quiz_text), color(page, TEXTS[3 - right - chosen]));
            }
            click(page.findViewById(R.id.btn_avanti_gioco));
        }

        assertTrue(shown() instanceof QuizFragment);
        // Three right out of five matches the choices above. The start screen is reused for the
        // result, and its button is renamed.
        assertTrue(((TextView) find(R.id.txt_inizia_gioco)).getText().toString()
                .startsWith("Hai risposto correttamente a 3 domande su 5."));
        assertEquals("Ripeti il quiz", ((TextView) find(R.id.btn_inizia_gioco_text)).getText().toString());
        assertEquals(View.VISIBLE, Global.toolbar.getVisibility());
    }

    @Test
    public void avantiWithoutAnAnswerShowsTheDialogAndTheCloseButtonLeaves() {
        QuizGameFragment game = startGame();
        // Going on before choosing an option only shows the Attenzione dialog. The counter and the
        // pager stay on the first question.
        click(page(game).findViewById(R.id.btn_avanti_gioco));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Attenzione", shadowOf(dialog).getTitle().toString());
        assertEquals(1, game.gameController.getActualQuestion());
        assertEquals(0, ((ViewPager) find(R.id.quizPager)).getCurrentItem());

        // Closing in the middle of a game returns to the start screen with the intro text, not a
        // score.
        click(find(R.id.btnClose));
        assertTrue(shown() instanceof QuizFragment);
        assertEquals(activity.getString(R.string.quiz_intro), ((TextView) find(R.id.txt_inizia_gioco)).getText().toString());
        assertEquals(View.VISIBLE, Global.toolbar.getVisibility());
    }

    @Test
    public void aQuizWithoutActiveQuestionsShowsItsDialog() {
        // A separate read-write handle on the copied database file, which is used to clear every
        // quiz active flag.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(
                activity.getDatabasePath("salvaunavita.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        database.execSQL("UPDATE quiz SET active = 0");
        Global.database = database;
        chooseDrawerRow(2);
        click(find(R.id.btn_inizia_gioco));
        // With no active questions the game screen is not pushed. QuizFragment stays on top and
        // shows the message.
        assertTrue(shown() instanceof QuizFragment);
        assertEquals("Nessuna domanda presente nel quiz",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void quizGetAllGivesFiveRandomActiveQuestionsWithTheirTopicIcon() {
        Set<String> seen = new HashSet<>();
        // Each draw takes five of the six active questions, so thirty draws are all but certain to
        // include every question at least once.
        for (int i = 0; i < 30; i++) {
            for (HashMap<String, String> quiz : new QuizController().getAll()) {
                String topicIcon = new ArgomentiController()
                        .getByID(Integer.parseInt(quiz.get(Quiz.ARGOMENTO_ID))).get(Argomenti.ICONA);
                assertEquals(topicIcon, quiz.get(Quiz.ICONA));
                seen.add(quiz.get(Quiz.ID));
            }
            // Always five, even though six questions are active.
            assertEquals(5, new QuizController().getAll().size());
        }
        assertEquals(Set.of("1", "2", "3", "4", "5", "6"), seen);
    }
}
