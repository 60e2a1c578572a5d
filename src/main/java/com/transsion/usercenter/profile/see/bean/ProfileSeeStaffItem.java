package com.transsion.usercenter.profile.see.bean;

import entity.ListItem;

import com.transsion.moviedetailapi.bean.Staff;

public final class ProfileSeeStaffItem extends Staff implements ListItem {
    /** When the user marked this person, in seconds. */
    private String mySeeTime;

    public String getMySeeTime() {
        return mySeeTime;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
