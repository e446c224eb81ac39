/*
 * Start screen of the quiz: a button opens the game screen when the GameController has questions
 * and shows an alert when it has none. When the static Global.quiz flag is 1, the intro text is
 * replaced by the score held in Global.quiz_result and the button reads "Ripeti il quiz". Both
 * static values are reset to 0 after being read, so a score is shown on at most one view.
 */
package com.meldadex.salvaunavita.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldadex.salvaunavita.Global;
import com.meldadex.salvaunavita.R;
import com.meldadex.salvaunavita.game.GameController;
import com.google.firebase.analytics.FirebaseAnalytics;

public class QuizFragment extends Fragment {

    GameController gameController;

    private OnFragmentInteractionListener mListener;
    private View rootView;

    public static QuizFragment newInstance() {
        QuizFragment fragment = new QuizFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public QuizFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_quiz, container, false);
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "Quiz", null);

        // A new controller is made for each view; iniziaGioco only checks the size of its question
        // list.
        gameController = new GameController();

        RelativeLayout inizia_gioco = (RelativeLayout) rootView.findViewById(R.id.btn_inizia_gioco);
        inizia_gioco.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iniziaGioco();
            }
        });

        setInterface();

        return rootView;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * An empty question list shows an alert whose only button closes it. Otherwise the quiz game
     * screen replaces the container, with a back stack entry so Back returns here.
     */
    private void iniziaGioco (){
        if( gameController.getQuestionList().size() == 0) {

            new AlertDialog.Builder(getActivity())

                    .setMessage("Nessuna domanda presente nel quiz")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // do nothing
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();

        }else{
            getActivity().getFragmentManager().beginTransaction()
                    .replace(R.id.container, QuizGameFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void setInterface(){
        // Only a flag of exactly 1 shows a score; the total of 5 is fixed in the text, e.g. a
        // result of 3 reads "Hai risposto correttamente a 3 domande su 5."
        if(Global.quiz == 1){
            TextView quiz_text = (TextView) rootView.findViewById(R.id.txt_inizia_gioco);
            quiz_text.setText("Hai risposto correttamente a " + Global.quiz_result + " domande su 5. \n\nRiprova, per essere pronto in caso di necessit\u00e0.");

            quiz_text = (TextView) rootView.findViewById(R.id.btn_inizia_gioco_text);
            quiz_text.setText("Ripeti il quiz");
        }

        // Resetting after the read means reopening this screen later shows the default intro text
        // and button label.
        Global.quiz_result = 0;
        Global.quiz = 0;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
