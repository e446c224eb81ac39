/*
 * Tests the first-aid topic screens and their database controllers on the bundled database: the
 * category tabs, the detail and deepen screens, the what-to-do lists, the disclaimer, search, the
 * update dialog shown for a database without topics, and the queries of ArgomentiController and
 * CosafareController. The helpers read text views and WebView pages of the shown fragment, find
 * which drawable resource a view shows, and turn an adapter's HashMap rows into their NOME values.
 * Every click goes through settle, so transactions have run before the checks.
 */
package com.meldadex.salvaunavita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldadex.salvaunavita.adapter.TodoAdapter;
import com.meldadex.salvaunavita.database.Argomenti;
import com.meldadex.salvaunavita.database.ArgomentiController;
import com.meldadex.salvaunavita.database.Cosafare;
import com.meldadex.salvaunavita.database.CosafareController;
import com.meldadex.salvaunavita.fragment.ArgumentDeepenFragment;
import com.meldadex.salvaunavita.fragment.ArgumentDetailFragment;
import com.meldadex.salvaunavita.fragment.ArgumentsFragment;
import com.meldadex.salvaunavita.fragment.DisclaimerFragment;
import com.meldadex.salvaunavita.fragment.SearchFragment;
import com.meldadex.salvaunavita.fragment.TodoFragment;
import com.meldadex.salvaunavita.fragment.VideoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicsTest extends AppTest {

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Meant for WebView ids. It returns the loaded HTML through AppTest.page.
     */
    private String html(int id) {
        return page(find(id));
    }

    /**
     * The resource id a drawable was inflated from, used to compare backgrounds and icons by
     * resource.
     */
    private int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private List<String> names(AdapterView<?> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The unchecked cast holds for the grid and search adapters, whose items are row maps
            // keyed by column constants.
            names.add(((HashMap<String, String>) list.getItemAtPosition(i)).get(Argomenti.NOME));
        }
        return names;
    }

    private void openTopic(AdapterView<?> list, int position) {
        // As in chooseDrawerRow, the position is also the id, and the child at that position has
        // to be laid out.
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
    }

    @Test
    public void theTabsSwitchTheCategoryAndTheTabStyle() {
        // A tab marks its selection twice, by text colour and by background. The unselected tab
        // has a null background, not an empty drawable.
        click(find(R.id.btnChildren));
        assertEquals(List.of("FEBBRE ALTA", "SOFFOCAMENTO NEL LATTANTE"), names(find(R.id.gridArguments)));
        assertEquals(activity.getColor(R.color.white), ((TextView) find(R.id.btnLabelChildren)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.black), ((TextView) find(R.id.btnLabelAdult)).getCurrentTextColor());
        assertEquals(R.drawable.tab_bg_selected, resId(find(R.id.btnChildren).getBackground()));
        assertNull(find(R.id.btnAdult).getBackground());

        click(find(R.id.btnAdult));
        // The names are stored in upper case, and the order is the same as the adult grid at
        // start.
        assertEquals(List.of("ARRESTO CARDIACO", "EMORRAGIA", "SOFFOCAMENTO", "USTIONI"), names(find(R.id.gridArguments)));
        assertEquals(R.drawable.tab_bg_selected, resId(find(R.id.btnAdult).getBackground()));
        assertNull(find(R.id.btnChildren).getBackground());
    }

    @Test
    public void aTopicOpensItsDetailAndTheToolbarBackReturns() {
        // Position 1 of the adult grid is Emorragia.
        openTopic(find(R.id.gridArguments), 1);
        assertTrue(shown() instanceof ArgumentDetailFragment);
        assertEquals("Emorragia", text(R.id.arg_argument));
        assertEquals("Adulti", text(R.id.arg_category));
        assertTrue(html(R.id.arg_summary).contains("Una ferita perde molto sangue."));
        // The detail screen swaps the toolbar to the back icon and the secondary colour.
        assertEquals(R.drawable.ic_back, resId(toolbarNavigation().getDrawable()));
        assertEquals(activity.getColor(R.color.toolbar_secondary_color), ((ColorDrawable) Global.toolbar.getBackground()).getColor());

        // The toolbar's back action undoes both of these changes when the detail screen is left.
        click(toolbarNavigation());
        assertTrue(shown() instanceof ArgumentsFragment);
        assertEquals(R.drawable.ic_drawer, resId(toolbarNavigation().getDrawable()));
        assertEquals(activity.getColor(R.color.toolbar_primary_color), ((ColorDrawable) Global.toolbar.getBackground()).getColor());
    }

    @Test
    public void theDetailLinksOpenTheDeepenScreenAndTheLists() {
        openTopic(find(R.id.gridArguments), 0);
        // The cosa fare link on the detail screen opens the list directly. btnClose returns to the
        // detail screen, where arg_approfondisci is found.
        click(find(R.id.arg_cosa_fare));
        assertTrue(shown() instanceof TodoFragment);
        assertEquals("Cosa fare", text(R.id.todoTitle));
        click(find(R.id.btnClose));

        click(find(R.id.arg_approfondisci));
        assertTrue(shown() instanceof ArgumentDeepenFragment);
        assertEquals("Arresto cardiaco", text(R.id.arg_argument));
        assertTrue(html(R.id.arg_summary).contains("non respira normalmente"));
        assertTrue(html(R.id.arg_description).contains("Quando il cuore si ferma"));

        // The deepen screen has its own list links, and the two lists are told apart by the title
        // colour.
        click(find(R.id.arg_cosa_non_fare));
        assertTrue(shown() instanceof TodoFragment);
        assertEquals("Cosa non fare", text(R.id.todoTitle));
        assertEquals(activity.getColor(R.color.cosa_non_fare), ((TextView) find(R.id.todoTitle)).getCurrentTextColor());
        // The inactive row of the topic is left out.
        assertEquals(1, ((ViewGroup) find(R.id.todoListView)).getChildCount());
        // Closing returns to the deepen screen, not to the detail screen, so the list is pushed
        // over whichever screen opened it.
        click(find(R.id.btnClose));
        assertTrue(shown() instanceof ArgumentDeepenFragment);
        click(find(R.id.arg_cosa_fare));
        assertEquals("Cosa fare", text(R.id.todoTitle));
    }

    @Test
    public void theWhatToDoListShowsTextImagesAndAVideoThatKeepsTheToolbarHidden() {
        openTopic(find(R.id.gridArguments), 0);
        click(find(R.id.arg_cosa_fare));
        // The list screen hides the shared toolbar.
        assertEquals(View.GONE, Global.toolbar.getVisibility());
        assertEquals(View.GONE, find(R.id.progressBarLayout).getVisibility());
        assertEquals(activity.getColor(R.color.cosa_fare), ((TextView) find(R.id.todoTitle)).getCurrentTextColor());
        ViewGroup rows = find(R.id.todoListView);
        // Topic 0 has two cosa fare rows. The first has two images, and the second has a video
        // preview.
        assertEquals(2, rows.getChildCount());
        View images = rows.getChildAt(0);
        assertEquals(R.drawable.ic_cosa_fare, resId(((ImageView) images.findViewById(R.id.icTodo)).getDrawable()));
        // Row text is HTML loaded into a WebView, so markup such as <b> is kept in the page.
        assertTrue(page(images.findViewById(R.id.txtTodo)).contains("<b>112</b>"));
        assertEquals(2, ((LinearLayout) images.findViewById(R.id.todoMediaViewGroup)).getChildCount());

        // The preview is the first media child. Its first child is the view that opens the video
        // when clicked.
        ViewGroup preview = (ViewGroup) ((LinearLayout) rows.getChildAt(1).findViewById(R.id.todoMediaViewGroup)).getChildAt(0);
        click(preview.getChildAt(0));
        assertTrue(shown() instanceof VideoFragment);
        // VideoFragment gets the video as an android.resource URI, built from the package and the
        // raw name, in the argument "filename".
        assertEquals("android.resource://com.meldadex.salvaunavita/raw/rcp", shown().getArguments().getString("filename"));
        click(find(R.id.btnCloseVideo));
        assertTrue(shown() instanceof TodoFragment);
        // Closing the video leaves the toolbar hidden, because the list screen below it still
        // hides it.
        assertEquals(View.GONE, Global.toolbar.getVisibility());

        // The toolbar only comes back once the list screen is left.
        click(find(R.id.btnClose));
        assertTrue(shown() instanceof ArgumentDetailFragment);
        assertEquals(View.VISIBLE, Global.toolbar.getVisibility());
    }

    @Test
    public void theTodoAdapterBindsEachRowByItsOwnTipo() {
        // A second argument of 0 keeps rows of both tipi, so the list mixes cosa fare and cosa non
        // fare rows. Index 2 is a tipo 2 row.
        List<HashMap<String, String>> rows = new CosafareController().getAll(1, 0);
        TodoAdapter adapter = new TodoAdapter(activity, R.layout.fragment_todo_row, rows);
        ListView list = new ListView(activity);

        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, list);
        assertEquals(R.drawable.ic_cosa_fare, resId(((ImageView) row.findViewById(R.id.icTodo)).getDrawable()));
        assertTrue(page(row.findViewById(R.id.txtTodo)).contains("<b>112</b>"));
        assertEquals(2, ((LinearLayout) row.findViewById(R.id.todoMediaViewGroup)).getChildCount());

        // A recycled row loses the media of the row it showed before.
        row = adapter.getView(2, row, list);
        assertEquals("2", rows.get(2).get(Cosafare.TIPO));
        // The icon follows this row's own TIPO, not the icon left on the recycled view.
        assertEquals(R.drawable.ic_cosa_non_fare, resId(((ImageView) row.findViewById(R.id.icTodo)).getDrawable()));
        assertEquals(0, ((LinearLayout) row.findViewById(R.id.todoMediaViewGroup)).getChildCount());

        // Recycling once more into a row with a video builds the preview again, and its click
        // still opens the video.
        row = adapter.getView(1, row, list);
        ViewGroup preview = (ViewGroup) ((LinearLayout) row.findViewById(R.id.todoMediaViewGroup)).getChildAt(0);
        click(preview.getChildAt(0));
        assertEquals("android.resource://com.meldadex.salvaunavita/raw/rcp", shown().getArguments().getString("filename"));
    }

    @Test
    public void theDisclaimerShowsOnTheFirstDisplayOnlyAndATapClosesIt() {
        View disclaimer = activity.findViewById(R.id.disclaimerTouch);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.tContainer) instanceof DisclaimerFragment);
        // Showing the overlay in tContainer also stores true under "Disclaimer" in the
        // SUVPreferences file.
        assertTrue(activity.getSharedPreferences("SUVPreferences", Context.MODE_PRIVATE).getBoolean("Disclaimer", false));
        // A tap on disclaimerTouch removes the overlay fragment.
        click(disclaimer);
        assertNull(activity.getFragmentManager().findFragmentById(R.id.tContainer));

        // Leaving the topics screen and coming back does not show the overlay again.
        chooseDrawerRow(1);
        chooseDrawerRow(0);
        assertNull(activity.getFragmentManager().findFragmentById(R.id.tContainer));
    }

    @Test
    public void theSearchFiltersByNameOrTagAndOpensTheDetail() {
        // Runs the toolbar menu's search action as if it had been tapped.
        Global.toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        settle();
        assertTrue(shown() instanceof SearchFragment);
        assertEquals(View.GONE, Global.toolbar.getVisibility());
        ListView results = find(R.id.argumentListView);
        EditText query = find(R.id.txtSearch);
        // An empty query lists all six active topics. The filter runs again on each text change,
        // with no settle needed.
        assertEquals(6, results.getCount());
        // "heimlich" finds SOFFOCAMENTO even though the name does not contain it, so tags are
        // searched too.
        query.setText("heimlich");
        assertEquals(List.of("SOFFOCAMENTO"), names(find(R.id.argumentListView)));
        // The lower-case "soff" matches upper-case names, so the match ignores case and takes a
        // substring.
        query.setText("soff");
        assertEquals(List.of("SOFFOCAMENTO", "SOFFOCAMENTO NEL LATTANTE"), names(find(R.id.argumentListView)));
        query.setText("");
        assertEquals(6, ((ListView) find(R.id.argumentListView)).getCount());
        query.setText("lattante");
        // settle lets the list redraw, so the child at position 0 exists when it is clicked.
        settle();

        openTopic(find(R.id.argumentListView), 0);
        assertTrue(shown() instanceof ArgumentDetailFragment);
        // The only match for "lattante" is the children's topic, so the detail shows Bambini.
        assertEquals("Bambini", text(R.id.arg_category));
        assertEquals(View.VISIBLE, Global.toolbar.getVisibility());

        // Back from a detail opened from search returns to the search screen.
        click(toolbarNavigation());
        assertTrue(shown() instanceof SearchFragment);
        // btnCloseSearch leaves the search screen, and the toolbar is shown again.
        click(find(R.id.btnCloseSearch));
        assertTrue(shown() instanceof ArgumentsFragment);
        assertEquals(View.VISIBLE, Global.toolbar.getVisibility());
    }

    @Test
    public void aDatabaseWithoutTheTopicsShowsTheUpdateDialog() {
        // create(null) gives an empty in-memory database with no topic table. The topics screen
        // answers it with the update dialog instead of a list.
        Global.database = SQLiteDatabase.create(null);
        chooseDrawerRow(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Disponibile un nuovo aggiornamento dell'app", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void argomentiGetAllKeepsTheActiveAndCategoryFiltersUnderTheTextFilter() {
        ArgomentiController topics = new ArgomentiController();
        // The first argument is the category, with 0 meaning all. That gives six active topics in
        // all, and two in category 2, the children's topics.
        assertEquals(6, topics.getAll(0, "").size());
        assertEquals(2, topics.getAll(2, "").size());
        // "calore" is in the tag of Ustioni and in the name of an inactive topic.
        assertEquals("USTIONI", topics.getAll(0, "calore").get(0).get(Argomenti.NOME));
        assertEquals(1, topics.getAll(0, "calore").size());
        assertEquals(1, topics.getAll(2, "soff").size());
        // getByID returns null for an unknown id. Unlike getAll it does not filter by active, so
        // id 5 gives the inactive COLPO DI CALORE.
        assertNull(topics.getByID(99));
        assertEquals("COLPO DI CALORE", topics.getByID(5).get(Argomenti.NOME));
    }

    @Test
    public void cosafareGetAllFiltersByTopicAndTipo() {
        CosafareController todo = new CosafareController();
        // Topic 1 has cosa fare rows 1 and 2 and cosa non fare row 3. A topic of 0 returns tipo 2
        // rows from every topic.
        assertEquals(List.of("1", "2"), ids(todo.getAll(1, 1)));
        assertEquals(List.of("3"), ids(todo.getAll(1, 2)));
        assertEquals(List.of("3", "6", "8", "10", "12", "14"), ids(todo.getAll(0, 2)));
        assertNull(todo.getByID(99));
        // IMG holds several file names separated by ';', which is why the first cosa fare row
        // shows two images.
        assertEquals("rcp_1.png;rcp_2.png", todo.getByID(1).get(Cosafare.IMG));
    }

    private List<String> ids(List<HashMap<String, String>> rows) {
        List<String> ids = new ArrayList<>();
        for (HashMap<String, String> row : rows) ids.add(row.get(Cosafare.ID));
        return ids;
    }
}
