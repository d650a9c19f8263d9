/*
 * Same list screen as the contact one, but it loads through ContactLoader with true and uses
 * SideBarEmoji for letter jumps. Setup runs in onViewCreated: views, listeners, then the adapter,
 * header decoration and first load. allEmojis keeps each full load, while emojis is the adapter's
 * backing list of shown rows. updateList refreshes that list, derives the sidebar letters and ends
 * the refresh spinner. filter and onRefresh depend on MainActivity supplying the search text, and
 * a dialog action on a tapped row calls MainActivity.reloadData.
 */
package com.dorrono.addingemojiphoto.emojidisplay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.c.a.StickyHeaderDecoration;
import com.dorrono.addingemojiphoto.emojidisplay.R;
import com.dorrono.addingemojiphoto.emojidisplay.activity.MainActivity;
import com.dorrono.addingemojiphoto.emojidisplay.adapter.ContactAdapter;
import com.dorrono.addingemojiphoto.emojidisplay.dialog.ItemDialog;
import com.dorrono.addingemojiphoto.emojidisplay.d.ContactInfo;
import com.dorrono.addingemojiphoto.emojidisplay.e.ContactLoader;
import com.dorrono.addingemojiphoto.emojidisplay.iother.NameTransliterator;
import com.dorrono.addingemojiphoto.emojidisplay.sidebar.SideBarEmoji;

import java.util.ArrayList;

public class EmojiFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ContactAdapter.OnContactClickListener, SideBarEmoji.OnTouchingLetterChangedListener {
    private Context context;
    private ContactAdapter adapter;
    /**
     * Backing list handed to the adapter; updateList mutates this object instead of replacing it.
     */
    private ArrayList<ContactInfo> emojis;
    /**
     * Unfiltered result of the latest load, the source for filter. It stays null until the loader
     * first calls back.
     */
    private ArrayList<ContactInfo> allEmojis;
    private RecyclerView recyclerView;
    private StickyHeaderDecoration headerDecoration;
    private SideBarEmoji sideBar;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frm_emoji, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();

        findViews(view);

        setListeners();

        initRecyclerView();
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.rv_emoji);
        sideBar = view.findViewById(R.id.side_bar_emoji);
        refreshLayout = view.findViewById(R.id.srl_emoji);
    }

    private void setListeners() {
        sideBar.setOnTouchingLetterChangedListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        emojis = new ArrayList<>();
        adapter = new ContactAdapter(context, emojis);
        adapter.setOnContactClickListener(this);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Replace any previously attached header decoration
        if (headerDecoration != null) {
            recyclerView.removeItemDecoration(headerDecoration);
        }
        // Built on the adapter created above, so this must follow adapter creation.
        headerDecoration = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(headerDecoration);

        // The first load displays the full result without consulting any search text.
        loadData(true);
    }

    private void loadData(final boolean initialLoad) {
        // A later load reapplies the activity's search text to the fresh result, so the visible
        // rows stay narrowed after a refresh.
        ContactLoader emojiLoader = new ContactLoader(context, true, new ContactLoader.ContactsCallback() {
            @Override
            public void onContactsLoaded(ArrayList<ContactInfo> emojis) {
                EmojiFragment.this.allEmojis = emojis;
                if (initialLoad) {
                    updateList(emojis);
                } else {
                    filter(((MainActivity) getActivity()).getSearchText());
                }
            }
        });
        emojiLoader.execute();
    }

    @Override
    public void onContactClick(int position) {
        // The index refers to the filtered, visible list, not to allEmojis.
        ContactInfo contactInfo = emojis.get(position);
        final ItemDialog dialog = new ItemDialog(context, contactInfo.getAvatarId(), contactInfo.getPhotoUri(), contactInfo.getName(), contactInfo.getContactId());
        dialog.show();
        // Set after show(). The dialog's action makes MainActivity reload.
        dialog.setOnDialogActionListener(new ItemDialog.OnDialogActionListener() {
            @Override
            public void onDialogAction() {
                ((MainActivity) getActivity()).reloadData();
            }
        });
    }


    public void updateList(ArrayList<ContactInfo> emojis) {
        // The list is rewritten in place since the adapter holds this same instance.
        // notifyDataSetChanged asks for a full rebind.
        this.emojis.clear();
        this.emojis.addAll(emojis);
        adapter.notifyDataSetChanged();
        // Letters are gathered in the order they first appear, each from the uppercased first
        // character of the transliterated name. With first characters 'k', '3', 'K', 'z', the
        // result is [K, #, Z].
        ArrayList<String> initials = new ArrayList<>();
        for (int i = 0; i < this.emojis .size(); i++) {
            char c = NameTransliterator.getInstance(context).transliterate(this.emojis .get(i).getName()).toUpperCase().charAt(0);
            String s = String.valueOf(c);
            // Initials that are not letters share the "#" section
            if (!Character.isLetter(c)) {
                s = "#";
            }
            // Adds a letter only the first time it is seen.
            if (initials.indexOf(s) < 0) {
                initials.add(s);
            }
        }
        sideBar.setItems(initials);

        // Turns off the refresh indicator once the new rows are in place.
        refreshLayout.setRefreshing(false);
    }

    public void filter(String characterText) {
        ArrayList<ContactInfo> filterEmojis = new ArrayList<>();
        for (int i = 0; i < allEmojis.size(); i++) {
            // Matching ignores case and uses the untransliterated name; an empty query keeps
            // everything. Query "sm" keeps "Smile" and "Cosmos".
            if (allEmojis.get(i).getName().toUpperCase().contains(characterText.toUpperCase())) {
                filterEmojis.add(allEmojis.get(i));
            }
        }
        updateList(filterEmojis);
    }

    @Override
    public void onRefresh() {
        // Passing false routes the result through filter rather than showing it all.
        loadData(false);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = adapter.getPositionForSection(s);
        // -1 signals that no row begins the touched section, so no scroll happens.
        if (position != -1) {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
