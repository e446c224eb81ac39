/*
 * Runs a quiz as a ViewPager with one page per question, taken from a new GameController, and
 * stores the outcome in shared Global fields. onCreateView hides the shared toolbar, resets
 * Global.quiz_result and Global.quiz to 0, and then builds the pager and the close button. The
 * adapter gets this fragment so that its pages can call setOption to record a choice and nextPage
 * to move on. After the last question, nextPage tallies the result and calls closeFragment, which
 * pops the back stack and shows the toolbar again.
 */
package com.meldadex.salvaunavita.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.meldadex.salvaunavita.Global;
import com.meldadex.salvaunavita.R;
import com.meldadex.salvaunavita.adapter.QuizAdapter;
import com.meldadex.salvaunavita.game.GameController;

public class QuizGameFragment extends Fragment {
    private View rootView;
    private ViewPager mPager;
    private QuizAdapter quizAdapter;
    GameController gameController;

    public static QuizGameFragment newInstance(){
        QuizGameFragment fragment = new QuizGameFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        rootView = _inflater.inflate(R.layout.fragment_quiz_game, _container, false);
        Global.toolbar.setVisibility(View.GONE);

        gameController = new GameController();

        // Both values are reset each time the view is built, so an earlier result is dropped and
        // Global.quiz stays 0 until the last question is passed.
        Global.quiz_result=0;
        Global.quiz=0;
        setInterface();
        setListener();

        return rootView;
    }

    private void setInterface(){
        mPager = rootView.findViewById(R.id.quizPager);
        // The question list comes from the controller created just before this call, so
        // setInterface must run after that creation.
        quizAdapter = new QuizAdapter(getActivity(), R.layout.fragment_quiz_game_row, gameController.getQuestionList(), this);
        mPager.setAdapter(quizAdapter);
    }

    private void setListener(){
        ImageView btnClose = (ImageView) rootView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
    }

    private void closeFragment(){
        getFragmentManager().popBackStack();
        Global.toolbar.setVisibility(View.VISIBLE);
    }

    public void nextPage(){
        // Question numbers are 1-based: the pager index is actualQuestion - 1 and answers are read
        // with i+1. With 5 questions, questions 1 to 4 take this branch and question 5 takes the
        // else branch, which ends the quiz.
        if(gameController.getActualQuestion()!=gameController.getNQuestion()) {
            // An answer of -1 marks a question with no choice yet. The dialog only informs the
            // user, and its button just dismisses it.
            if(gameController.getAnsware(gameController.getActualQuestion())==-1){
                new AlertDialog.Builder(getActivity())
                        .setTitle("Attenzione")
                        .setMessage("Devi selezionare una risposta per poter proseguire con il quiz")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }else {
                gameController.setNextQuestion();
                // The pager is zero-based, so moving from question 2 to question 3 shows pager
                // item 2.
                if(gameController.getActualQuestion()<=gameController.getNQuestion()) {
                    mPager.setCurrentItem(gameController.getActualQuestion() - 1);
                }
            }
        }else{
            Global.quiz=1;
            // Counts how many stored answers equal 1. For example, answers 1, 0, 1 raise
            // quiz_result from 0 to 2.
            for(int i = 0; i<gameController.getNQuestion(); i++){
                if(gameController.getAnsware(i+1)==1){
                    Global.quiz_result++;
                }
            }
            closeFragment();
        }
    }

    /**
     * Stores r for the current question and overwrites any earlier choice. nextPage later reads
     * this value to decide whether the user may advance.
     */
    public void setOption(int r){
        gameController.setAnsware(gameController.getActualQuestion(), r);
    }
}
