package com.cyrolix.bikeapp.views;


/**
 * Image buttons of which at most one is checked, such as the map style switches of a route.
 */
public class CheckableButtonGroup {
    public final CheckableImageButton[] members;

    public CheckableButtonGroup(CheckableImageButton[] members) {
        this.members = members;
    }

    public CheckableButtonGroup(CheckableImageButton first, CheckableImageButton... rest) {
        this.members = new CheckableImageButton[rest.length + 1];
        this.members[0] = first;
        System.arraycopy(rest, 0, this.members, 1, rest.length);
    }

    /**
     * Checks the given button and unchecks the others; null unchecks all.
     */
    public void check(CheckableImageButton button) {
        for (CheckableImageButton member : this.members) {
            member.setChecked(member == button);
        }
    }
}
