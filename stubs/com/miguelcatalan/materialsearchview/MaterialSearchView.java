// Stand-in for MaterialSearchView (com.miguelcatalan:materialsearchview), which no reachable registry
// serves: a search field with a suggestion list, hidden until its menu item opens it; typing filters
// the suggestions, and a tapped suggestion goes to the item click listener.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class MaterialSearchView extends LinearLayout {
    private final EditText searchText;
    private final ListView suggestionList;
    private final ArrayList<String> shownSuggestions = new ArrayList<>();
    private final ArrayAdapter<String> suggestionAdapter;
    private String[] suggestions = new String[0];

    /**
     * This stub reads nothing from attrs beyond what LinearLayout takes; the library's view also
     * reads its own styling attributes from there.
     */
    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        searchText = new EditText(context);
        searchText.setHint("Search");
        searchText.setSingleLine();
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterSuggestions();
            }
        });
        suggestionList = new ListView(context);
        suggestionAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shownSuggestions);
        suggestionList.setAdapter(suggestionAdapter);
        addView(searchText);
        addView(suggestionList);
    }

    /**
     * A tap shows the view at once and focuses the field; the library's view opens its search with
     * an animation by default.
     */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                setVisibility(VISIBLE);
                searchText.requestFocus();
                return true;
            }
        });
    }

    public void setSuggestions(String[] suggestions) {
        this.suggestions = suggestions;
        filterSuggestions();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        suggestionList.setOnItemClickListener(listener);
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    public void closeSearch() {
        searchText.setText("");
        setVisibility(GONE);
    }

    private void filterSuggestions() {
        String query = searchText.getText().toString().toLowerCase();
        shownSuggestions.clear();
        for (String suggestion : suggestions)
            if (suggestion.toLowerCase().contains(query)) shownSuggestions.add(suggestion);
        suggestionAdapter.notifyDataSetChanged();
    }
}
