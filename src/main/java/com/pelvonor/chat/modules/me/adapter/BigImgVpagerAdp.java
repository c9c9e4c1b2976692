package com.pelvonor.chat.modules.me.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelvonor.chat.model.Image;
import com.pelvonor.chat.modules.me.VideoSetCoverBigImgFragment;

import java.util.List;

public class BigImgVpagerAdp extends FragmentStatePagerAdapter {
    private  List<Image> imgList;

    public BigImgVpagerAdp(FragmentManager fm, List<Image> list){
        super(fm);
        imgList = list;
    }

    @Override
    public int getCount() {
        return imgList == null ? 0 : imgList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return VideoSetCoverBigImgFragment.newInstance("file://"+imgList.get(position).getFilename());
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so edits to the shared list
        // show up, at the cost of recreating the fragments.
        return POSITION_NONE;
    }


}
