/*
 * Supplies the two main tabs to a fragment pager: contacts at position 0 and emoji at position 1.
 * Each fragment is created on first request and kept in a field, so getContactFragment and
 * getEmojiFragment return null until getItem has built that tab. Any other position falls back to
 * the contact fragment and the contact title.
 */
package com.dorrono.addingemojiphoto.emojidisplay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorrono.addingemojiphoto.emojidisplay.App;
import com.dorrono.addingemojiphoto.emojidisplay.R;
import com.dorrono.addingemojiphoto.emojidisplay.fragment.ContactFragment;
import com.dorrono.addingemojiphoto.emojidisplay.fragment.EmojiFragment;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private ContactFragment contactFragment;
    private EmojiFragment emojiFragment;

    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(Object object) {
        // Passes through to the base class, which in FragmentPagerAdapter reports
        // POSITION_UNCHANGED for every fragment.
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment is already attached for that
        // position; the null checks also keep a repeated call from building a second instance.
        Fragment fragment;
        switch (position) {
            case 0: {
                if (contactFragment == null){
                    contactFragment = new ContactFragment();
                }
                fragment = contactFragment;
                break;
            }
            case 1: {
                if (emojiFragment == null){
                    emojiFragment = new EmojiFragment();
                }
                fragment = emojiFragment;
                break;
            }
            default: {
                if (contactFragment == null){
                    contactFragment = new ContactFragment();
                }
                fragment = contactFragment;
            }
        }
        return fragment;

    }

    @Override
    public int getCount() {
        // Fixed at two; getItem and getPageTitle handle only positions 0 and 1 explicitly.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String string;
        switch (position) {
            case 0: {
                // Titles are read from string resources through the context that App provides.
                string = App.getContext().getResources().getString(R.string.text_contact);
                break;
            }
            case 1: {
                string = App.getContext().getResources().getString(R.string.text_emoji);
                break;
            }
            default: {
                string = App.getContext().getResources().getString(R.string.text_contact);
                break;
            }
        }
        return string;
    }

    public ContactFragment getContactFragment() {
        return contactFragment;
    }

    public EmojiFragment getEmojiFragment() {
        return emojiFragment;
    }
}
