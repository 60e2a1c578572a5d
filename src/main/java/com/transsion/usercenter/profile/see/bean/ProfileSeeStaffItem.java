package com.transsion.usercenter.profile.see.bean;

import adapter.ListItem;

import com.transsion.moviedetailapi.bean.Staff;

public final class ProfileSeeStaffItem extends Staff implements ListItem {
    @Override
    public int getItemType() {
        return 3;
    }
}
