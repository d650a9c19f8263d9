package com.dorrono.addingemojiphoto.emojidisplay.d;

/**
 * avatarId holds a drawable resource id chosen as an avatar by ContactLoader. contactId is the
 * provider's contact id kept as text.
 */
public class ContactInfo {

    private int avatarId;
    private String name;
    private String number;
    private String photoUri;
    private String contactId;

    public ContactInfo(int avatarId, String name, String number, String photoUri, String contactId) {
        this.avatarId = avatarId;
        this.name = name;
        this.number = number;
        this.photoUri = photoUri;
        this.contactId = contactId;
    }

    public String getContactId() {
        return contactId;
    }

    public int getAvatarId() {
        return avatarId;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUri() {
        return photoUri;
    }
}
