/*
 * Resolves this module's data-binding layouts. A layout resource id is mapped to a local code from
 * 1 to 11, the root view's tag is checked against the expected "layout/<name>_0" string, and the
 * matching BindingImpl is constructed. getLayoutId does the reverse lookup from tag string to
 * resource id, and convertBrIdToString turns the BR ids 0 to 8 into variable names. The two layout
 * tables and the switch must stay in step: a layout present in one but not the others either
 * returns null or throws at bind time. Layouts from the library base-adapters module are resolved
 * through the mapper that collectDependencies returns.
 */
package com.pelvonor.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvonor.chat.databinding.ChatActivityLayoutBindingImpl;
import com.pelvonor.chat.databinding.FragmentIndexBindingImpl;
import com.pelvonor.chat.databinding.FragmentIndexLiveListChildBindingImpl;
import com.pelvonor.chat.databinding.FragmentIndexNearByBindingImpl;
import com.pelvonor.chat.databinding.IndexLiveListItemTypeBannerBindingImpl;
import com.pelvonor.chat.databinding.IndexLiveListItemTypeDefaultBindingImpl;
import com.pelvonor.chat.databinding.IndexLiveListItemTypeRecyclerBindingImpl;
import com.pelvonor.chat.databinding.IndexLiveListItemTypeVoiceRoomBindingImpl;
import com.pelvonor.chat.databinding.ItemIndexNearBy2BindingImpl;
import com.pelvonor.chat.databinding.ItemIndexNearByGirlBindingImpl;
import com.pelvonor.chat.databinding.MainActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_CHATACTIVITYLAYOUT = 1;

  private static final int LAYOUT_FRAGMENTINDEX = 2;

  private static final int LAYOUT_FRAGMENTINDEXLIVELISTCHILD = 3;

  private static final int LAYOUT_FRAGMENTINDEXNEARBY = 4;

  private static final int LAYOUT_INDEXLIVELISTITEMTYPEBANNER = 5;

  private static final int LAYOUT_INDEXLIVELISTITEMTYPEDEFAULT = 6;

  private static final int LAYOUT_INDEXLIVELISTITEMTYPERECYCLER = 7;

  private static final int LAYOUT_INDEXLIVELISTITEMTYPEVOICEROOM = 8;

  private static final int LAYOUT_ITEMINDEXNEARBY2 = 9;

  private static final int LAYOUT_ITEMINDEXNEARBYGIRL = 10;

  private static final int LAYOUT_MAINACTIVITY = 11;

  /**
   * Maps resource id to local code; the capacity of 11 matches the eleven entries put in the
   * static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_activity_layout, LAYOUT_CHATACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_index, LAYOUT_FRAGMENTINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_index_live_list_child, LAYOUT_FRAGMENTINDEXLIVELISTCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_index_near_by, LAYOUT_FRAGMENTINDEXNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.index_live_list_item_type_banner, LAYOUT_INDEXLIVELISTITEMTYPEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.index_live_list_item_type_default, LAYOUT_INDEXLIVELISTITEMTYPEDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.index_live_list_item_type_recycler, LAYOUT_INDEXLIVELISTITEMTYPERECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.index_live_list_item_type_voice_room, LAYOUT_INDEXLIVELISTITEMTYPEVOICEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_index_near_by2, LAYOUT_ITEMINDEXNEARBY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_index_near_by_girl, LAYOUT_ITEMINDEXNEARBYGIRL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.main_activity maps to 11, so the main_activity case runs; any layout id
    // not in the table yields 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout in the table must have a tagged root view; an untagged view fails here instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CHATACTIVITYLAYOUT: {
          // Only the tag ending in _0 is accepted for each layout; any other value throws
          // IllegalArgumentException.
          if ("layout/chat_activity_layout_0".equals(tag)) {
            return new ChatActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINDEX: {
          if ("layout/fragment_index_0".equals(tag)) {
            return new FragmentIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_index is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINDEXLIVELISTCHILD: {
          if ("layout/fragment_index_live_list_child_0".equals(tag)) {
            return new FragmentIndexLiveListChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_index_live_list_child is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINDEXNEARBY: {
          if ("layout/fragment_index_near_by_0".equals(tag)) {
            return new FragmentIndexNearByBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_index_near_by is invalid. Received: " + tag);
        }
        case  LAYOUT_INDEXLIVELISTITEMTYPEBANNER: {
          if ("layout/index_live_list_item_type_banner_0".equals(tag)) {
            return new IndexLiveListItemTypeBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for index_live_list_item_type_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_INDEXLIVELISTITEMTYPEDEFAULT: {
          if ("layout/index_live_list_item_type_default_0".equals(tag)) {
            return new IndexLiveListItemTypeDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for index_live_list_item_type_default is invalid. Received: " + tag);
        }
        case  LAYOUT_INDEXLIVELISTITEMTYPERECYCLER: {
          if ("layout/index_live_list_item_type_recycler_0".equals(tag)) {
            return new IndexLiveListItemTypeRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for index_live_list_item_type_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_INDEXLIVELISTITEMTYPEVOICEROOM: {
          if ("layout/index_live_list_item_type_voice_room_0".equals(tag)) {
            return new IndexLiveListItemTypeVoiceRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for index_live_list_item_type_voice_room is invalid. Received: " + tag);
        }
        // Every case makes the same check. The layout name inside the tag must equal the resource
        // name, so renaming a layout file means updating this string, the lookup entries and the
        // error text together.
        case  LAYOUT_ITEMINDEXNEARBY2: {
          if ("layout/item_index_near_by2_0".equals(tag)) {
            return new ItemIndexNearBy2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_index_near_by2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINDEXNEARBYGIRL: {
          if ("layout/item_index_near_by_girl_0".equals(tag)) {
            return new ItemIndexNearByGirlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_index_near_by_girl is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, because each known case
    // either returns or throws.
    return null;
  }

  /**
   * Multi-view variant: no listed layout is handled here. After the tag check it returns null for
   * every input, or it throws when a known layout's first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its layout resource id. For example,
   * "layout/fragment_index_0" gives R.layout.fragment_index. A null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id, matching the constants in BR; an id outside 0 to 8
   * gives null, because SparseArray.get returns null when the key is absent.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Chains to the base-adapters library mapper so bindings from that module are also resolved; the
   * list is sized for that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built on the first call to convertBrIdToString, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "bean");
      sKeys.put(3, "cardAdapter");
      sKeys.put(4, "girlAdapter");
      sKeys.put(5, "isBoy");
      sKeys.put(6, "nearBeanModel");
      sKeys.put(7, "nearCard");
      sKeys.put(8, "viewModel");
    }
  }

  /**
   * Maps tag string to resource id; the keys must match the tags checked in getDataBinder exactly,
   * including the _0 suffix.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/chat_activity_layout_0", R.layout.chat_activity_layout);
      sKeys.put("layout/fragment_index_0", R.layout.fragment_index);
      sKeys.put("layout/fragment_index_live_list_child_0", R.layout.fragment_index_live_list_child);
      sKeys.put("layout/fragment_index_near_by_0", R.layout.fragment_index_near_by);
      sKeys.put("layout/index_live_list_item_type_banner_0", R.layout.index_live_list_item_type_banner);
      sKeys.put("layout/index_live_list_item_type_default_0", R.layout.index_live_list_item_type_default);
      sKeys.put("layout/index_live_list_item_type_recycler_0", R.layout.index_live_list_item_type_recycler);
      sKeys.put("layout/index_live_list_item_type_voice_room_0", R.layout.index_live_list_item_type_voice_room);
      sKeys.put("layout/item_index_near_by2_0", R.layout.item_index_near_by2);
      sKeys.put("layout/item_index_near_by_girl_0", R.layout.item_index_near_by_girl);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
    }
  }
}
