package com.dorrono.addingemojiphoto.emojidisplay.d;

/**
 * Holds an array of titles with one names string, stored as given without copying.
 */
public class EmojiGroup {

    private String[] title;
    private String names;

    public EmojiGroup(String[] title, String names) {
        this.title = title;
        this.names = names;
    }

    public String[] getTitle() {
        return title;
    }

    public String getNames() {
        return names;
    }
}
