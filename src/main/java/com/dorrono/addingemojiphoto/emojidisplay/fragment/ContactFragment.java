/*
 * Lists ContactInfo entries from ContactLoader (called with false) in a RecyclerView with sticky
 * section headers, a letter SideBar and pull-to-refresh. onViewCreated finds the views, sets the
 * listeners, then initRecyclerView builds the adapter over the shown list and starts the first
 * load. Each load stores its full result in allContacts, while contacts holds only the rows on
 * screen; updateList rewrites those rows and rebuilds the sidebar letters. filter narrows
 * allContacts by a search text, and a refresh reapplies MainActivity's current search text to the
 * fresh data. Tapping a row opens ItemDialog, whose action calls back into MainActivity.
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
import com.dorrono.addingemojiphoto.emojidisplay.sidebar.SideBar;

import java.util.ArrayList;

public class ContactFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ContactAdapter.OnContactClickListener, SideBar.OnTouchingLetterChangedListener {
    private Context context;
    private ContactAdapter adapter;
    /**
     * Rows currently shown. The adapter is given this exact list object, so updateList changes it
     * in place rather than reassigning it.
     */
    private ArrayList<ContactInfo> contacts;
    /**
     * Full result of the latest load, kept so filter can rebuild the shown rows from it. It is
     * null until the first load delivers.
     */
    private ArrayList<ContactInfo> allContacts;
    private RecyclerView recyclerView;
    private StickyHeaderDecoration headerDecoration;
    private SideBar sideBar;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frm_contact, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Context is taken from getActivity() once the view exists and is reused for the adapter,
        // loader and transliterator.
        context = getActivity();

        findViews(view);

        setListeners();

        initRecyclerView();
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.rv_contact);
        sideBar = view.findViewById(R.id.side_bar);
        refreshLayout = view.findViewById(R.id.srl_contact);
    }

    private void setListeners() {
        sideBar.setOnTouchingLetterChangedListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        contacts = new ArrayList<>();
        adapter = new ContactAdapter(context, contacts);
        adapter.setOnContactClickListener(this);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Replace any previously attached header decoration
        if (headerDecoration != null) {
            recyclerView.removeItemDecoration(headerDecoration);
        }
        // The decoration is built from the adapter, so it must be created after the adapter
        // exists.
        headerDecoration = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(headerDecoration);

        // Passing true shows everything that was loaded, with no search text applied.
        loadData(true);
    }

    private void loadData(final boolean initialLoad) {
        // The callback stores the whole result before choosing what to show. A first load shows it
        // all, while later loads reapply the activity's search text, so a pull-to-refresh keeps
        // the current filter.
        ContactLoader contactLoader = new ContactLoader(context, false, new ContactLoader.ContactsCallback() {
            @Override
            public void onContactsLoaded(ArrayList<ContactInfo> contacts) {
                ContactFragment.this.allContacts = contacts;
                if (initialLoad) {
                    updateList(contacts);
                } else {
                    filter(((MainActivity) getActivity()).getSearchText());
                }
            }
        });
        contactLoader.execute();
    }

    @Override
    public void onContactClick(int position) {
        // position indexes the shown, possibly filtered, list, not allContacts.
        ContactInfo contactInfo = contacts.get(position);
        final ItemDialog dialog = new ItemDialog(context, contactInfo.getAvatarId(), contactInfo.getPhotoUri(), contactInfo.getName(), contactInfo.getContactId());
        dialog.show();
        // The listener is attached after show(). When the dialog reports its action,
        // MainActivity.reloadData is called.
        dialog.setOnDialogActionListener(new ItemDialog.OnDialogActionListener() {
            @Override
            public void onDialogAction() {
                ((MainActivity) getActivity()).reloadData();
            }
        });
    }


    public void updateList(ArrayList<ContactInfo> contacts) {
        // The list is cleared and refilled in place because it is the same object passed to
        // ContactAdapter's constructor. notifyDataSetChanged then tells the RecyclerView that any
        // row may have changed.
        this.contacts.clear();
        this.contacts.addAll(contacts);
        adapter.notifyDataSetChanged();
        // Sidebar letters are collected in first-seen order, not sorted. Each comes from the
        // uppercased first character of the transliterated name. For first characters 'a', 'B',
        // 'a', '7', the sidebar gets [A, B, #].
        ArrayList<String> initials = new ArrayList<>();
        for (int i = 0; i < this.contacts .size(); i++) {
            char c = NameTransliterator.getInstance(context).transliterate(this.contacts .get(i).getName()).toUpperCase().charAt(0);
            String s = String.valueOf(c);
            // Initials that are not letters share the "#" section
            if (!Character.isLetter(c)) {
                s = "#";
            }
            // The indexOf check keeps each letter only once.
            if (initials.indexOf(s) < 0) {
                initials.add(s);
            }
        }
        sideBar.setItems(initials);

        // Stops the pull-to-refresh spinner. Every load result reaches this point through
        // updateList.
        refreshLayout.setRefreshing(false);
    }

    public void filter(String characterText) {
        ArrayList<ContactInfo> filterContacts = new ArrayList<>();
        for (int i = 0; i < allContacts.size(); i++) {
            // Case-insensitive substring test on the raw name, not the transliterated one. An
            // empty search text matches every entry. For "an", both "Anna" and "Joan" pass.
            if (allContacts.get(i).getName().toUpperCase().contains(characterText.toUpperCase())) {
                filterContacts.add(allContacts.get(i));
            }
        }
        updateList(filterContacts);
    }

    @Override
    public void onRefresh() {
        // Passing false sends the new data through filter with the activity's search text, instead
        // of showing it unfiltered.
        loadData(false);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = adapter.getPositionForSection(s);
        // The adapter returns -1 when no row starts that section; the list is then left where it
        // is.
        if (position != -1) {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
