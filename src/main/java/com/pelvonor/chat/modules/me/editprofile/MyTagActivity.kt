/*
 * Hosts either the tag-picking fragment or the tag-creating fragment, chosen by the "page_type"
 * extra, and passes the "tag_type" extra through to both. open builds that intent, defaulting to
 * the outline category in edit mode. The title is built from the page type and the category's
 * title. In edit mode, back is blocked until a tag is checked.
 */
package com.pelvonor.chat.modules.me.editprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.refactor.util.ToastUtils

class MyTagActivity : AppBarActivity() {
    private var editTagFragment: EditTagFragment? = null
    private var addTagFragment: AddTagFragment? = null

    companion object {
        const val TAG_TYPE = "tag_type"  //标签类型
        const val PAGE_TYPE = "page_type"  // 页面类型

        fun open(context: Context, tagType: TagType = TagType.TAG_OUTLINE, pageType: PageType = PageType.EDIT) {
            val intent = Intent(context, MyTagActivity::class.java)
            intent.putExtra(PAGE_TYPE, pageType.value)
            intent.putExtra(TAG_TYPE, tagType.value)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getTitleValue())
        val bundle = Bundle()
        // The literal key matches TAG_TYPE and is the key both fragments read from their
        // arguments.
        bundle.putString("tag_type", intent.getStringExtra("tag_type"))
        editTagFragment = EditTagFragment().apply {
            arguments = bundle
        }
        // Both fragments are created and share one Bundle, but only one of them is attached.
        addTagFragment = AddTagFragment().apply {
            arguments = bundle
        }
        // Any value other than "add", including a missing extra, shows the edit fragment.
        if (intent.getStringExtra(PAGE_TYPE) == PageType.ADD.value)
            setFragment(addTagFragment!!)
        else
            setFragment(editTagFragment!!)

    }

    override fun onBackPressed() {
        // In ADD mode back works without any check.
        if (intent.getStringExtra(PAGE_TYPE) == PageType.EDIT.value){
            // A null result from hasCheck counts as no selection, so the toast asks the user to
            // pick at least one and the activity stays open.
            if (editTagFragment?.hasCheck() != true){
                ToastUtils.showToast("至少选择一个")
                return
            }
        }
        super.onBackPressed()
    }

    private fun getTitleValue() =
        if (intent.getStringExtra(PAGE_TYPE) == PageType.ADD.value) {
            "创建我的标签"
        } else {
            "编辑${getTagType()}标签"
        }

    /**
     * Returns the display title rather than the value, and falls back to the outline title in the
     * same way as EditTagFragment.getTagType.
     */
    private fun getTagType(): String {
        val data = intent.getStringExtra(TAG_TYPE)
        return when (data) {
            TagType.TAG_CHARACTER.value -> {
                TagType.TAG_CHARACTER.title
            }
            TagType.TAG_SKILL.value -> {
                TagType.TAG_SKILL.title
            }
            else -> {
                TagType.TAG_OUTLINE.title
            }
        }
    }
}
