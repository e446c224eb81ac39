/*
 * Pager adapter for a quiz in which each page shows one question from the row maps, its topic icon
 * from assets and three answer options. The first option tapped is scored through selectOption,
 * which reports 1 or 0 to the owning QuizGameFragment's setOption, and the page is coloured to
 * show right and wrong. The risposto flag is shared by every page of the adapter. Once any page is
 * answered, further taps are ignored until the next button runs nextPage, which asks the fragment
 * to move on and clears the flag.
 */
package com.meldadex.salvaunavita.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meldadex.salvaunavita.Global;
import com.meldadex.salvaunavita.R;
import com.meldadex.salvaunavita.database.Argomenti;
import com.meldadex.salvaunavita.database.Quiz;
import com.meldadex.salvaunavita.fragment.QuizGameFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class QuizAdapter extends PagerAdapter{

    QuizGameFragment fragment;
    int layoutResID,risposto = 0;
    List<HashMap<String, String>> dataList;
    /**
     * dItem is overwritten by every instantiateItem call, so the click listeners never read it.
     * They use the final locals captured when their page was built.
     */
    HashMap<String, String> dItem;
    Context context;

    public QuizAdapter(Context context, int resource, List<HashMap<String, String>> data,QuizGameFragment fragment) {
        this.layoutResID = resource;
        this.context = context;
        this.dataList = data;
        this.fragment = fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, which is the object instantiateItem returns.
        return (view == ((View) object));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflates the fixed quiz row layout, not layoutResID, with no parent; the view is added
        // to the container by hand further down.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_quiz_game_row,null);

        dItem = dataList.get(position);

        ((ImageView) view.findViewById(R.id.game_arguments_icon)).setImageBitmap(getBitmapFromAsset(Global.assets_img_folder+"/"+dItem.get(Argomenti.ICONA)));
        ((TextView) view.findViewById(R.id.game_question)).setText(dItem.get(Quiz.DOMANDA));

        // Holds the number of the correct option. A value outside 1 to 3 makes every tap score as
        // wrong, and a non-numeric value makes parseInt throw.
        final int risposta_corretta = Integer.parseInt(dItem.get(Quiz.RISPOSTA_CORRETTA));

        final TextView game_option1_text = (TextView) view.findViewById(R.id.game_option1_text),
                game_option2_text = (TextView) view.findViewById(R.id.game_option2_text),
                game_option3_text = (TextView) view.findViewById(R.id.game_option3_text);

        final RelativeLayout game_option1 = (RelativeLayout) view.findViewById(R.id.game_option1),
                game_option2 = (RelativeLayout) view.findViewById(R.id.game_option2),
                game_option3 = (RelativeLayout) view.findViewById(R.id.game_option3);

        game_option1_text.setText(dItem.get(Quiz.OPZIONE1));
        game_option1.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {

                // Only the first tap is acted on. It scores the answer, marks this option green
                // with a tick or red with a cross, and fades the other two options to the thin
                // green outline with plain text.
                if(risposto == 0) {
                    selectOption(1, risposta_corretta);

                    if (risposta_corretta == 1) {
                        game_option1_text.setTextColor(context.getResources().getColor(R.color.green_app));
                        ((ImageView) view.findViewById(R.id.game_option1_ic_correct)).setVisibility(View.VISIBLE);
                    } else {
                        game_option1_text.setTextColor(context.getResources().getColor(R.color.cosa_non_fare));
                        ((ImageView) view.findViewById(R.id.game_option1_ic_wrong)).setVisibility(View.VISIBLE);
                    }

                    game_option2.setBackground(context.getResources().getDrawable(R.drawable.rounded_green_thin));
                    game_option3.setBackground(context.getResources().getDrawable(R.drawable.rounded_green_thin));

                    game_option2_text.setTextColor(context.getResources().getColor(R.color.quiz_text));
                    game_option3_text.setTextColor(context.getResources().getColor(R.color.quiz_text));
                }

                // Set even when the tap was ignored, so repeated taps keep the flag at 1 until
                // nextPage clears it.
                risposto = 1;
            }
        });

        game_option2_text.setText(dItem.get(Quiz.OPZIONE2));
        game_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(risposto == 0) {
                    // Same handling as option 1, with 2 as this option's number.
                    selectOption(2, risposta_corretta);
                    if (risposta_corretta == 2) {
                        game_option2_text.setTextColor(context.getResources().getColor(R.color.green_app));
                        ((ImageView) view.findViewById(R.id.game_option2_ic_correct)).setVisibility(View.VISIBLE);
                    } else {
                        game_option2_text.setTextColor(context.getResources().getColor(R.color.cosa_non_fare));
                        ((ImageView) view.findViewById(R.id.game_option2_ic_wrong)).setVisibility(View.VISIBLE);
                    }

                    game_option1.setBackground(context.getResources().getDrawable(R.drawable.rounded_green_thin));
                    game_option3.setBackground(context.getResources().getDrawable(R.drawable.rounded_green_thin));

                    game_option1_text.setTextColor(context.getResources().getColor(R.color.quiz_text));
                    game_option3_text.setTextColor(context.getResources().getColor(R.color.quiz_text));
                }

                risposto = 1;
            }
        });

        game_option3_text.setText(dItem.get(Quiz.OPZIONE3));
        game_option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(risposto == 0) {
                    // Same handling as option 1, with 3 as this option's number.
                    selectOption(3, risposta_corretta);
                    if (risposta_corretta == 3) {
                        game_option3_text.setTextColor(context.getResources().getColor(R.color.green_app));
                        ((ImageView) view.findViewById(R.id.game_option3_ic_correct)).setVisibility(View.VISIBLE);
                    } else {
                        game_option3_text.setTextColor(context.getResources().getColor(R.color.cosa_non_fare));
                        ((ImageView) view.findViewById(R.id.game_option3_ic_wrong)).setVisibility(View.VISIBLE);
                    }

                    game_option1.setBackground(context.getResources().getDrawable(R.drawable.rounded_green_thin));
                    game_option2.setBackground(context.getResources().getDrawable(R.drawable.rounded_green_thin));

                    game_option1_text.setTextColor(context.getResources().getColor(R.color.quiz_text));
                    game_option2_text.setTextColor(context.getResources().getColor(R.color.quiz_text));
                }

                risposto = 1;
            }
        });

        ((RelativeLayout)view.findViewById(R.id.btn_avanti_gioco)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving on needs no answer first: nextPage runs whether or not an option was
                // tapped.
                nextPage();
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // The pager always reports five pages, whatever the size of dataList, so instantiateItem
        // reads positions 0 to 4 of the list.
        return 5;
    }

    /**
     * If opening fails, decodeStream gets null and returns null, leaving the icon empty. Close
     * errors are only logged.
     */
    private Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = this.context.getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * For example, tapping option 2 when the correct answer is 2 sends setOption(1), while tapping
     * option 3 sends setOption(0).
     */
    private void selectOption(int selected, int correct) {
        if(selected == correct) {
            fragment.setOption(1);
        } else {
            fragment.setOption(0);
        }
    }

    /**
     * The fragment is told first, then the flag is cleared so the next question accepts a tap.
     */
    private void nextPage() {
        fragment.nextPage();
        risposto = 0;
    }
}
