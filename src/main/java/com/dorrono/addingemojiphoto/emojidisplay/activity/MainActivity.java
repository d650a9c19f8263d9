/*
 * Shows the home screen only once both contacts permissions are held. onCreate shows it at once
 * when they already are, and otherwise asks for them; onRequestPermissionsResult shows it only if
 * both come back granted. showHome puts a HomeFragment in the container and then wires the search
 * field, so each text change filters the tab the pager has current. reloadData reads homeFragment,
 * so it needs showHome to have run first.
 */
package com.dorrono.addingemojiphoto.emojidisplay.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dorrono.addingemojiphoto.emojidisplay.R;
import com.dorrono.addingemojiphoto.emojidisplay.adapter.MainFragmentPagerAdapter;
import com.dorrono.addingemojiphoto.emojidisplay.fragment.HomeFragment;

/**
 * Asks for the contacts permissions, then shows the two contact tabs under a search field that
 * filters the tab showing.
 */
public class MainActivity extends FragmentActivity {

    /**
     * The checks below read these by index 0 and 1, and grant results come back in the order
     * requested, so the order here must stay the same in both places.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    private static final int REQUEST_PERMISSIONS = 1;

    private EditText searchView;
    private HomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        searchView = findViewById(R.id.et_search);

        // Both must be granted; with either one missing, the request below asks for both.
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
            showHome();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, a cancelled request (which gives an empty grantResults) or another request
        // code leaves the activity with no home fragment and no search watcher.
        if (requestCode == REQUEST_PERMISSIONS && grantResults.length == PERMISSIONS.length
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            showHome();
        }
    }

    private void showHome() {
        homeFragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, homeFragment).commit();
        // The watcher is added only here, after homeFragment is assigned, because it reads
        // homeFragment on every change.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MainFragmentPagerAdapter pagerAdapter = homeFragment.getPagerAdapter();
                // Page 0 is the contact tab and any other page is the emoji tab. Only the tab
                // showing is filtered, so the other one keeps its previous filter until the text
                // changes while it is current.
                if (homeFragment.getCurrentPage() == 0) {
                    pagerAdapter.getContactFragment().filter(s.toString());
                } else {
                    pagerAdapter.getEmojiFragment().filter(s.toString());
                }
            }
        });
    }

    public String getSearchText() {
        return searchView.getText().toString();
    }

    /**
     * Reloads both tabs from the contacts provider; each keeps the search text applied.
     */
    public void reloadData() {
        MainFragmentPagerAdapter pagerAdapter = homeFragment.getPagerAdapter();
        pagerAdapter.getContactFragment().onRefresh();
        pagerAdapter.getEmojiFragment().onRefresh();
    }
}
