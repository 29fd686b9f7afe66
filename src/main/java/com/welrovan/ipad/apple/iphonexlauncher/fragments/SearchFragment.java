/*
 * Pager page 0: searches the apps by name, as the panel's search does, and launches a result.
 * Typing sends "isSearch" so the home screen hides its panel; a launch sends "search_done" so it
 * goes back to page 1.
 */
package com.welrovan.ipad.apple.iphonexlauncher.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welrovan.ipad.apple.iphonexlauncher.App;
import com.welrovan.ipad.apple.iphonexlauncher.R;
import com.welrovan.ipad.apple.iphonexlauncher.activities.MainActivity;
import com.welrovan.ipad.apple.iphonexlauncher.adapters.SearchAdapter;
import com.welrovan.ipad.apple.iphonexlauncher.ultils.Ultils;

import java.util.ArrayList;

public class SearchFragment extends Fragment {

    private EditText etSearch;
    private SearchAdapter adapter;
    /**
     * The same list object goes to the adapter, so it is cleared and refilled in place and never
     * replaced.
     */
    private ArrayList<App> arrSearch = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etSearch = view.findViewById(R.id.et_keyword);
        RecyclerView rvSearch = view.findViewById(R.id.rv_search);
        adapter = new SearchAdapter(arrSearch, new SearchAdapter.OnActionClick() {
            @Override
            public void onClicked(App app) {
                Ultils.goToAction(getContext(), app);
                // Clearing the field runs onTextChanged with an empty key, which empties the
                // results without sending isSearch.
                etSearch.setText("");
                getContext().sendBroadcast(new Intent("search_done"));
            }
        });
        rvSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSearch.setAdapter(adapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The host must be MainActivity, whose helpers normalise text and whose static arr
                // holds the apps; any other host makes this cast throw.
                MainActivity activity = (MainActivity) getActivity();
                // The query and each app name below go through the same trimSpace, toLowerCase and
                // stripAccents chain, so both sides are compared in one form.
                String key = activity.stripAccents(activity.trimSpace(s.toString()).toLowerCase());
                arrSearch.clear();
                // An empty key leaves the list empty; a non-empty key broadcasts isSearch again on
                // every keystroke before filtering.
                if (!key.equals("")) {
                    getContext().sendBroadcast(new Intent("isSearch"));
                    for (App app : MainActivity.arr) {
                        // A substring test: the key "cal" keeps both Calculator and Calendar.
                        if (activity.stripAccents(activity.trimSpace(app.getName()).toLowerCase()).contains(key)) {
                            arrSearch.add(app);
                        }
                    }
                }
                // Runs for an empty key too, so a cleared field also clears the shown results.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
