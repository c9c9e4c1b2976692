/*
 * Shows a set of tags in a flow layout, each as a text chip whose background follows its category.
 * The root view is inflated once and reused when the view is recreated, and the adapter wraps
 * mTagList directly, so the chips reflect whatever that list holds.
 */
package com.pelvonor.chat.modules.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.flowlayout.FlowLayout;
import com.pelvonor.chat.customview.flowlayout.TagAdapter;
import com.pelvonor.chat.customview.flowlayout.TagFlowLayout;
import com.pelvonor.chat.model.Tag;

import java.util.ArrayList;
import java.util.List;

public class SearchLabelFragment extends BaseFragment {


    private TagFlowLayout tfl_tag;
    private ArrayList<Tag> mTagList = new ArrayList<>();
    private MyTagAdapter myTagAdapter;
    private View rootView;
    /**
     * Set in onAttach and used by the adapter to inflate chips, so getView relies on the fragment
     * being attached.
     */
    private Context context;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflation and initView run only on first creation; later calls return the cached view
        // with its existing tag layout.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_label, null);
            initView();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused root may still sit in the previous container, and a view can have only one
        // parent, so it is detached before being returned.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        tfl_tag = rootView.findViewById(R.id.tfl_tag);
        tfl_tag.setAdapter(getAdapter());

        tfl_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Tag tag = mTagList.get(position);
                return false;
            }
        });

    }

    /**
     * Lazily creates one adapter so repeated initialisation shares the same instance over
     * mTagList.
     */
    private MyTagAdapter getAdapter() {
        if (myTagAdapter == null) {
            myTagAdapter = new MyTagAdapter(mTagList);
        }
        return myTagAdapter;
    }

    class MyTagAdapter extends TagAdapter {

        MyTagAdapter(List<Tag> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            Tag item = (Tag) getItem(position);
            String tag_name = item.getName();
            String category = item.getCategory();
            // Inflates against tfl_tag for its layout params, but attachToRoot false leaves adding
            // the chip to the caller.
            TextView inflate = (TextView) LayoutInflater.from(context).inflate(R.layout.tv_tag, tfl_tag, false);
            inflate.setText(tag_name);
            // The background drawable is chosen from the tag's category through ImageRes.
            inflate.setBackgroundResource(ImageRes.getTagBgColor(category));
            return inflate;
        }


    }
}
