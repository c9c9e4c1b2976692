/*
 * Looks up one user by a search key and shows the result in a single row, or a no-result text. The
 * key comes from the fragment arguments set by newInstance. Once the view is built, initView calls
 * lazyLoad, which sends a Volley request for uid, nickname, avatar, VIP data and sign. A match
 * fills the row, sets the VIP badge and rewrites the search history to the found nickname. Tapping
 * the row opens HomepageActivity with the user's uid.
 */
package com.pelvonor.chat.modules.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.db.models.SearchHistory;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.view.CircleImageView;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchUserFragment extends BaseLazyFragment {

    /**
     * The argument key that newInstance stores the search text under. onCreateView reads it back,
     * so the fragment must be made through newInstance or getArguments() returns null.
     */
    public static final String SEARCH_KEY = "search_key";

    private View rootView;

    private CircleImageView head;
    private TextView name;
    private TextView sign;
    private RelativeLayout rl_user;
    private TextView no_result;
    private ImageView iv_search_vip_grade;
    /**
     * Holds the last parsed response, including an "err" one, in which case the row is hidden. It
     * stays null until a response arrives, so a click before then opens nothing.
     */
    private User user;
    private String key;

    public static SearchUserFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY, key);
        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.item_wealth_women, null);
        key = getArguments().getString(SEARCH_KEY);
        initView(rootView);
        return rootView;
    }

    private void initView(View view){
        head = (CircleImageView) view.findViewById(R.id.iv_gendor1);
        name = (TextView) view.findViewById(R.id.tv_location);
        sign = (TextView) view.findViewById(R.id.tv_setting1);
        rl_user = (RelativeLayout) view.findViewById(R.id.tv_weight);
        no_result = (TextView) view.findViewById(R.id.name);
        iv_search_vip_grade= (ImageView) view.findViewById(R.id.iv_rank_vip_grade);

        rl_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user!=null) {
                    int userId = user.getUid();
                    Intent intent = new Intent(getActivity(), HomepageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", userId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // lazyLoad is called directly here, so the request starts as soon as the view is built.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    // Encodes the search text so it cannot add or alter query parameters
    private static String encodeQuery(String value) {
        // String.valueOf turns a null key into the text "null" before encoding. UTF-8 is always
        // supported, so the fallback that returns the unencoded text is not expected to run. For
        // example, "a b&c" becomes "a+b%26c".
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private void initData(){
        // The requested fields are joined by |. The string ends with &search= so that the encoded
        // key appended later becomes that parameter's value.
        String mParms = "uid|nickname|avatar|vip_data|sign" + "&search=";
        // The key is appended after String.format, so a % in the search text cannot be read as a
        // format specifier.
        String url = String.format("https://chat.api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + mParms,
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME,
                PreferenceManager.getInstance().getUserToken()) + encodeQuery(key);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        user = JSON.parseObject(jsonObject.toString(), User.class);
                        // A status of "err" means no matching user, so the row is hidden and the
                        // no-result text is shown. Any other or absent status is treated as a
                        // match.
                        if (user.getStatus()!=null && user.getStatus().equals("err")){
                            rl_user.setVisibility(View.GONE);
                            no_result.setVisibility(View.VISIBLE);
                        }else {
                            rl_user.setVisibility(View.VISIBLE);
                            no_result.setVisibility(View.GONE);

                            OtherUtils.displayImage(getContext(), user.getAvatar(),head);
                            name.setText(user.getNickname());

                            sign.setText(user.getSign());
                            // The badge is hidden for level "0" and shown with that level's image
                            // otherwise. If vip_data or its level is null, the badge's visibility
                            // is left unchanged.
                            if (user.getVip_data() != null && user.getVip_data().getLevel() != null ) {
                                if (!("0".equals(user.getVip_data().getLevel()))) {
                                    iv_search_vip_grade.setImageResource(ImageRes.getVipLevel(user.getVip_data().getLevel()));
                                    iv_search_vip_grade.setVisibility(View.VISIBLE);
                                }else iv_search_vip_grade.setVisibility(View.GONE);
                            }

                            // Removes the history entry stored under the uid as text and adds the
                            // nickname instead, so a search by ID is recorded under the found
                            // user's nickname.
                            ChatRepository.getInstance().delSearchHistory(""+user.getUid());
                            ChatRepository.getInstance().addSearchHistory(user.getNickname());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a Volley error the whole fragment view is hidden instead of showing the
                // no-result text.
                rootView.setVisibility(View.GONE);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
