/*
 * Shows a room's income ranking in a pull-to-refresh list, loaded from the server with a Volley
 * JSON request. newInstance stores name and roomId as arguments, and onActivityCreated reads them
 * back, builds the list and sends the first request. A successful response refills the data list
 * that ListAdapter shares by reference, writes the current user's rank line and keeps the rule
 * text for clickRule. A tap on a row or on its status button opens a live room or a homepage, then
 * calls onDismiss.
 */
package com.pelvonor.chat.modules.room.widgets

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.config.preference.ImageRes
import com.pelvonor.chat.databinding.FragmentRoomRankBinding
import com.pelvonor.chat.databinding.ItemRoomRankListBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.rank.RankRuleDialog
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.FontsUtil
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.utils.OtherUtils

@Suppress("NAME_SHADOWING")
class RoomRankFragment:Fragment() {

    private lateinit var binding:FragmentRoomRankBinding
    private lateinit var adapter:ListAdapter
    /**
     * The adapter holds this same ArrayList, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the visible rows without building a new adapter.
     */
    private val data = ArrayList<Model.ListBean>()

    companion object{
        // The keys "name" and "roomId" must match the ones processIntentData reads; a missing key
        // becomes an empty string there.
        fun newInstance(name: String, roomId: String): RoomRankFragment {
            val roomRankFragment = RoomRankFragment()
            val bundle = Bundle()
            bundle.putString("name", name)
            bundle.putString("roomId", roomId)
            roomRankFragment.arguments = bundle
            return roomRankFragment
        }
    }
    private var name = ""
    private var roomId = ""
    /**
     * intro and introName stay empty until a response has been parsed, so clickRule called before
     * that opens the dialog with empty text.
     */
    private var intro = ""
    private var introName = ""
    /**
     * Invoked after every item click, including clicks that navigate nowhere because the target
     * room is already shown.
     */
    var onDismiss:(()->Unit)? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRoomRankBinding.inflate(inflater,container,false)
        return binding.root
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Order matters: the URL uses name and roomId, and the response callback uses the lateinit
        // adapter, so arguments and views must be ready before the request is sent.
        processIntentData()
        initView()
        getDataFromServer()
    }

    private fun processIntentData() {
        arguments?.let {
            name = it.getString("name")?:""
           roomId = it.getString("roomId")?:""
        }
    }

    private fun initView(){
        binding.refreshLayout.setColorSchemeColors(-0x2b3a4, -0x56c0, -0xff0001, -0xffff01)
        binding.refreshLayout.setOnRefreshListener {
            getDataFromServer()
        }
        binding.recyclerView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        // Load-more is off because the whole ranking comes in one response, but loadingComplete is
        // still called after each request ends.
        binding.recyclerView.setEnabledLoadMore(false)
        adapter = ListAdapter(data, onClickListener)
        binding.recyclerView.setAdapter(adapter)
    }

    fun clickRule(){
        val rankRuleDialog = RankRuleDialog(context, introName, intro)
        rankRuleDialog.show()
    }

    private fun getDataFromServer() {
        // With name "day" and roomId "42", the query part passed is
        // "&type=income&name=day&room_id=42".
        val strUrl = ApiUtils.getApiRankList(
            "&type=income&name="
                    + name
                    + "&room_id="
                    + roomId
        )
        val stringRequest = JsonObjectRequest(
            strUrl,
            null,
            Response.Listener { response ->
                try {
                    // The list is replaced only when showErrorCode returns false; otherwise the
                    // rows from the last load stay on screen.
                    if (!MySingleton.showErrorCode(activity, response)) {
                        data.clear()
                        val model = JSONUtil.fromJSON<Model>(response, Model::class.java)
                        intro = model.intro
                        introName = model.intro_name
                        if (model.list.isNotEmpty()) {
                            // The last entry of the returned list is dropped before display, so 11
                            // returned entries show as 10; the emptiness check keeps removeAt from
                            // throwing on an empty list.
                            model.list.removeAt(model.list.size - 1)
                        }
                        data.addAll(model.list)
                        adapter.notifyDataSetChanged()
                        // A rank made only of digits, such as "5", is wrapped as "第5名"; any other
                        // value, such as "-", is shown as it comes.
                        val rank =
                            if (TextUtils.isDigitsOnly(model.user.rank)) "第" + model.user.rank + "名" else model.user.rank
                        val text = if (TextUtils.isEmpty(model.user.text)) "" else model.user.text
                        binding.text.setText("$rank $text")
                    }
                    // Runs after both the success and the error-code branch, so the refresh
                    // spinner stops either way.
                    binding.refreshLayout.setRefreshing(false)
                    binding.recyclerView.loadingComplete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                MySingleton.showVolleyError(
                    activity,
                    error
                )
                // The same cleanup as on success, so a network failure does not leave the spinner
                // running.
                binding.refreshLayout.setRefreshing(false)
                binding.recyclerView.loadingComplete()
            })
        // The timeout starts at 5000 ms with up to 3 retries; with multiplier 1 Volley adds the
        // current timeout on each retry, giving 5000, 10000, 20000 and 40000 ms.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                5000,
                3,
                1f
            )
        )
        MySingleton.getInstance().addToRequestQueue(stringRequest)
    }

    /**
     * The tag on both the row root and the status button is the ItemViewHolder, so the cast works
     * for either view, and model is the entry bound last.
     */
    private val onClickListener = View.OnClickListener { view: View ->
        val model = (view.tag as ItemViewHolder).model
        when (view.id) {
            // The status button goes to the user's own live room when live, else to the room they
            // are in, else to their homepage; a room equal to the one already shown is not
            // reopened.
            R.id.btnStatus -> if (model.is_live == "1") {
                if (!TextUtils.equals(roomId, model.uid)) {
                    RoomController.getInstance().startLiveRoom(activity, model.uid)
                }
            } else {
                if (model.in_room != "0") {
                    if (!TextUtils.equals(roomId, model.in_room)) {
                        RoomController.getInstance().startLiveRoom(activity, model.in_room)
                    }
                } else {
                    HomepageActivity.toHomepage(activity, model.uid.toInt())
                }
            }
            else -> HomepageActivity.toHomepage(activity, model.uid.toInt())
        }
        onDismiss?.invoke()
    }

    /**
     * Mirrors the JSON that JSONUtil parses; user reuses ListBean for the current user's own rank
     * and text.
     */
    data class Model(
        val type: String,
        val name: String,
        val intro_name: String,
        val intro: String,
        val click_link: String,
        val show_level: String,
        val list: MutableList<ListBean> = ArrayList(),
        val inner_link: String,
        val user: ListBean
    ) {
        data class ListBean(
            val uid: String,
            val rank: String,
            val avatar: String,
            val nickname: String,
            val gender: Int = 0,
            val age: String,
            val wealth_level: Int = 0,
            val live_level: Int = 0,
            val vip_level: String,
            val text: String,
            val button_text: String,
            val button_click: String,
            val is_live: String,
            val in_room: String

        )
    }

    /**
     * Each holder registers itself as tag, so one shared listener can find the bound model; model
     * is set in onBindViewHolder before the row can be clicked.
     */
    class ItemViewHolder(
        val binding: ItemRoomRankListBinding,
        val onClickListener: View.OnClickListener
    ) : RecyclerView.ViewHolder(binding.getRoot()) {
        lateinit var model: Model.ListBean

        init {
            binding.getRoot().setOnClickListener(onClickListener)
            binding.getRoot().setTag(this)

            // The typeface is set once per holder at creation, not on every bind.
            binding.rank.setTypeface(FontsUtil.getDINCondensedBoldWoff())

            binding.btnStatus.setOnClickListener(onClickListener)
            binding.btnStatus.setTag(this)
        }
    }

    class ListAdapter(
        val data: List<Model.ListBean>,
        val onClickListener: View.OnClickListener
    ) : RecyclerView.Adapter<ItemViewHolder?>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = ItemRoomRankListBinding.inflate(LayoutInflater.from(viewGroup.getContext())
                ,viewGroup,false)
            return ItemViewHolder(binding, onClickListener)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val model = data[position]
            holder.model = model
            // Ranks 1 to 3 show a medal drawable with empty text; other ranks must clear the
            // background, because a recycled holder may still carry a medal.
            when (model.rank) {
                "1" -> {
                    holder.binding.rank.setText("")
                    holder.binding.rank.setBackgroundResource(R.drawable.icon_paiming_1)
                }
                "2" -> {
                    holder.binding.rank.setText("")
                    holder.binding.rank.setBackgroundResource(R.drawable.icon_paiming_2)
                }
                "3" -> {
                    holder.binding.rank.setText("")
                    holder.binding.rank.setBackgroundResource(R.drawable.icon_paiming_3)
                }
                else -> {
                    holder.binding.rank.setText(model.rank)
                    holder.binding.rank.setBackground(null)
                }
            }
            holder.binding.avatar.setImageURI(OtherUtils.getFileUrl(model.avatar))
            holder.binding.nickname.setText(model.nickname)
            holder.binding.genderAgeView.setGenderAge(model.gender.toString(), model.age, 1)
            // The level is capped at the last index, so with 30 images a level of 45 shows image
            // 29; the same cap applies to wealth.
            holder.binding.liveLevel.setImageResource(ImageRes.imageLiveLevelRes[Math.min(model.live_level, ImageRes.imageLiveLevelRes.size - 1)])
            holder.binding.wealthLevel.setImageResource(ImageRes.imageWealthRes[Math.min(model.wealth_level, ImageRes.imageWealthRes.size - 1)])
            holder.binding.text.setText(model.text)

            // Uses the same order as the click handler: live first, then in a room, then neither,
            // so the icon matches where a tap leads.
            if (TextUtils.equals("1", model.is_live)) {
                holder.binding.btnStatus.setImageResource(R.drawable.bd_fzhibo_ing)
            } else if (!TextUtils.equals("0", model.in_room)) {
                holder.binding.btnStatus.setImageResource(R.drawable.bd_fangjian_ing)
            } else {
                holder.binding.btnStatus.setImageResource(R.drawable.bd_hetasiliao)
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }
}
