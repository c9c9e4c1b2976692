/*
 * Builds a dialog pinned to the bottom of the screen from a list of tappable text rows collected
 * on a shared instance. getInstance resets the styling defaults on each call, the addMenu
 * overloads fill any style left out from those defaults and append a MenuItem to menuArr, and show
 * turns the list into TextViews with separator views between them. Tapping a row closes the menu,
 * which clears the list and drops the shared instance, before running that row's handler. Calls go
 * in the order getInstance, style setters, addMenu, then show.
 */
package com.pelvonor.chat.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

public class PopMenuView {
    /**
     * Set to null by close and by the dismiss handler in show, so the next getInstance starts with
     * an empty item list and no dialog.
     */
    private static PopMenuView _instance;
    /**
     * The color fields hold R.color ids, resolved to actual colors only when show builds the
     * views.
     */
    private int textColor = R.color.black; //字体颜色
    private int bgColor = R.color.white; //背景颜色
    private int lineColor = R.color.black9; //分隔线颜色
    /**
     * Separator thickness in pixels, used as the height of each line view.
     */
    private int layoutmargin = 1; //分隔线粗细
    /**
     * Passed to TextView.setTextSize, which reads it in scaled pixels.
     */
    private int textSize = 16; //字体尺寸
    /**
     * 56 dp converted to pixels when the field is set.
     */
    private int itemHeight = OtherUtils.dpToPx(56); //按钮高度
    private int gravity = Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL; //对齐方式
    /**
     * Not reset by getInstance, so it carries over on the same instance until close or a dismiss
     * drops that instance.
     */
    private boolean hasCancelItem = false; //取消按钮
    private Dialog win = null;
    /**
     * Runs after the internal cleanup in the dismiss handler that show installs.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    public static PopMenuView getInstance() {
        if (_instance == null) {
            _instance = new PopMenuView();
        }
        // Styling is reset on every call even when the instance is reused, so style setters must
        // come after getInstance and before the addMenu calls they should affect; hasCancelItem,
        // the dismiss listener, the items and the dialog are not reset here.
        _instance.textColor =  R.color.black; //字体颜色
        _instance.bgColor = R.color.white; //背景颜色
        _instance.lineColor = R.color.black9; //分隔线颜色
        _instance.layoutmargin = 1; //分隔线粗细
        _instance.textSize = 16; //字体尺寸
        _instance.itemHeight = OtherUtils.dpToPx(56); //按钮高度
        _instance.gravity = Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL;
        return _instance;
    }

    public PopMenuView setHasCancelItem(boolean hasCancelItem) {
        this.hasCancelItem = hasCancelItem;
        return this;
    }

    /**
     * addMenu copies the text color into each item when it is added, so this changes only items
     * added afterwards.
     */
    public PopMenuView setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }
    /**
     * Applied at show time to the whole menu background.
     */
    public PopMenuView setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }
    /**
     * Applied at show time to every separator line.
     */
    public PopMenuView setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    /**
     * 监听关闭事件
     *
     * @param onDismissListener
     * @return
     */
    public PopMenuView setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }


    /**
     * 按钮文字 事件
     * @param name
     * @param event
     * @return
     */
    public PopMenuView addMenu(String name, View.OnClickListener event) {
        // Each shorter overload fills one more argument from the current field and delegates, so
        // addMenu("Share", l) ends as addMenu(gravity, itemHeight, textSize, layoutmargin,
        // textColor, "Share", l).
        return addMenu(textColor, name, event);
    }

    /**
     * 按钮文字 文字颜色 事件
     * @param name
     * @param event
     * @return
     */
    public PopMenuView addMenu(int text_color, String name, View.OnClickListener event) {
        return addMenu(layoutmargin, text_color, name, event);
    }

    /**
     * 按钮文字 文字颜色 分隔线粗细 事件
     * @param layoutmargin
     * @param text_color
     * @param name
     * @param event
     * @return
     */
    public PopMenuView addMenu(int layoutmargin, int text_color, String name, View.OnClickListener event) {
        return addMenu(textSize, layoutmargin, text_color, name, event);
    }
    /**
     * 按钮文字 文字颜色 分隔线粗细 字体尺寸 事件
     * @param text_Size
     * @param layoutmargin
     * @param text_color
     * @param name
     * @param event
     * @return
     */
    public PopMenuView addMenu(int text_Size, int layoutmargin, int text_color, String name, View.OnClickListener event) {
        return addMenu(itemHeight, text_Size, layoutmargin, text_color, name, event);
    }
    /**
     * 按钮文字 文字颜色 分隔线粗细 字体尺寸 高度尺寸 事件
     * @param itemHeight
     * @param text_Size
     * @param layoutmargin
     * @param text_color
     * @param name
     * @param event
     * @return
     */
    public PopMenuView addMenu(int itemHeight, int text_Size, int layoutmargin, int text_color, String name, View.OnClickListener event) {
        return addMenu(gravity, itemHeight, text_Size, layoutmargin, text_color, name, event);
    }
    /**
     * 按钮文字 文字颜色 分隔线粗细 字体尺寸 高度尺寸 对齐方式 事件
     * @param gravity
     * @param itemHeight
     * @param text_Size
     * @param layoutmargin
     * @param text_color
     * @param name
     * @param event
     * @return
     */
    public PopMenuView addMenu(int gravity, int itemHeight, int text_Size, int layoutmargin, int text_color, String name, View.OnClickListener event) {
        // A dialog left over from an Activity that has finished (its context is a theme wrapper
        // around the Activity) is dropped with the old items, so the new menu starts empty.
        if (win != null) {
            Activity mActivity = OtherUtils.scanForActivity(win.getContext());
            if (mActivity != null && (mActivity.isFinishing() || mActivity.isDestroyed())) {
                win = null;
                menuArr.clear();
            }
        }

        // A null name or event adds nothing, yet the chain still returns this.
        if (name != null && event != null) {
            MenuItem tmp = new MenuItem();
            tmp.setName(name);
            tmp.setEvent(event);
            // Thickness of the separator drawn after this row, or above it when it is the cancel
            // row.
            tmp.setLyoutMargin(layoutmargin);
            // A color of 0 keeps the item's default, which MenuItem takes from textColor when it
            // is constructed.
            if (text_color != 0) {
                tmp.setText_color(text_color);
            }
            tmp.setText_Size(text_Size);
            tmp.setItemHeight(itemHeight);
            tmp.setGravity(gravity);
            menuArr.add(tmp);
        }
        return this;
    }

    /**
     * 显示底部取消
     * @param mContext
     */
    public void addCancelItem(Context mContext) {
        // Adds a gray cancel row with an 8 dp separator and an empty handler; tapping it still
        // closes the menu because every row's click runs close first.
        addMenu(OtherUtils.dpToPx(8), R.color.gray_3, mContext.getResources().getString(R.string.cancel), v -> {});
    }

    /*
   菜单对象
    */
    public class MenuItem {
        String name; //按钮文字
        View.OnClickListener event; //事件
        /**
         * Zero means no background color is set on the row's view.
         */
        int bg_color = 0; //按钮背景色
        /**
         * Starts at 1 on its own; addMenu overwrites it with the passed thickness.
         */
        int layoutmargin = 1;
        int text_color = textColor;
        int text_Size = textSize;
        int itemHeight = PopMenuView.this.itemHeight;
        int gravity = PopMenuView.this.gravity;

        public int getGravity() {
            return gravity;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public int getItemHeight() {
            return itemHeight;
        }

        public void setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public View.OnClickListener getEvent() {
            return event;
        }

        public void setEvent(View.OnClickListener event) {
            this.event = event;
        }

        public int getText_color() {
            return text_color;
        }

        public void setText_color(int text_color) {
            this.text_color = text_color;
        }

        public int getText_Size() {
            return text_Size;
        }

        public void setText_Size(int text_Size) {
            this.text_Size = text_Size;
        }

        public int getBg_color() {
            return bg_color;
        }

        public void setBg_color(int bg_color) {
            this.bg_color = bg_color;
        }

        public void setLyoutMargin(int layoutmargin) {
            this.layoutmargin = layoutmargin;
        }

        public int getLyoutMargin() {
            return layoutmargin;
        }
    }

    /**
     * Rows are drawn in insertion order; the list is cleared by close, by the dismiss handler, and
     * when addMenu finds a dialog from a finished Activity.
     */
    private ArrayList<MenuItem> menuArr = new ArrayList<>();

    /**
     * 显示
     * @param mContext
     */
    public void show(Context mContext) {
        // 1-based position of the row being added, compared with the list size to place
        // separators.
        int menuArrSize = 0;

        //生成菜单各个按钮
        if (this.win == null) {
            this.win = new Dialog(mContext, R.style.PopMenu);
            this.win.setContentView(R.layout.customview_popmenu_view);

            //菜单显示样式
            Window dialogWindow = this.win.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Full width, its own content height, pinned to the bottom edge.
                params.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(params);
                dialogWindow.setWindowAnimations(R.style.beautyDialogAnim);
            }
            LinearLayout layout = this.win.findViewById(R.id.relative_invite);
            layout.setBackgroundResource(R.drawable.shape_pop_menu_bg);
            // The cast expects the shape resource to inflate to a GradientDrawable; setColor then
            // fills it with bgColor.
            GradientDrawable gradientDrawable = (GradientDrawable) layout.getBackground();//获取背景
            gradientDrawable.setColor(mContext.getResources().getColor(bgColor));


            // Added before the loop, so the cancel row is last in menuArr and is drawn last.
            if (hasCancelItem) {
                addCancelItem(mContext);
            }
            for (MenuItem item : menuArr) {
                menuArrSize++;
                LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, item.getItemHeight());
                TextView tv = new TextView(mContext);
                tv.setLayoutParams(lineparams);
                tv.setGravity(item.getGravity());
                tv.setText(item.getName());
                tv.setTextSize(item.getText_Size());
                tv.setTextColor(mContext.getResources().getColor(item.getText_color()));
                if (item.getBg_color() != 0) {
                    tv.setBackgroundColor(mContext.getResources().getColor(item.getBg_color()));
                }
                // close runs before the handler, so the list and shared instance are already
                // cleared and a handler can open a fresh menu through getInstance.
                tv.setOnClickListener(v -> {
                    close(mContext);
                    item.getEvent().onClick(v);
                });

                // With a cancel row, the last item is that row and gets a thick separator above
                // it. Example: two items plus cancel give size 3; rows 1 and 2 each add a 1 px
                // line after themselves, then the cancel row adds its 8 dp line before itself, so
                // two lines sit between row 2 and cancel.
                if (hasCancelItem && menuArrSize == menuArr.size()) {
                    LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, item.getLyoutMargin());
                    View viewLine = new View(mContext);
                    viewLine.setLayoutParams(paramsLine);
                    viewLine.setBackgroundColor(mContext.getResources().getColor(lineColor));
                    layout.addView(viewLine);
                }

                layout.addView(tv);
                // Rows before the last get a separator below them; the last row gets none.
                if (menuArrSize < menuArr.size()) {
                    //是否最后，是则不显示下划线
                    LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, item.getLyoutMargin());
                    View viewLine = new View(mContext);
                    viewLine.setLayoutParams(paramsLine);
                    viewLine.setBackgroundColor(mContext.getResources().getColor(lineColor));
                    layout.addView(viewLine);
                }
            }

        }

        // Set on every show, replacing the earlier handler. When the dialog closes under a live
        // Activity it clears the list, the dialog and the shared instance, then calls
        // onDismissListener.
        this.win.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //清空数组
                if (mContext instanceof Activity) {
                    if (!((Activity) mContext).isFinishing()) {
                        if (menuArr != null) {
                            menuArr.clear();
                        }
                        if (win != null) {
                            win = null;
                        }
                        _instance = null;
                    }
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialog);
                }
            }
        });

        if (mContext == null) {
            return;
        }

        if (mContext instanceof Activity) {
            if (!this.win.isShowing()) {
                // Holds true when the Activity is not destroyed; below API 17 it stays true
                // because isDestroyed is not available there.
                boolean isDestroyed = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isDestroyed = !((Activity) mContext).isDestroyed();
                }
                if (!((Activity) mContext).isFinishing() && isDestroyed) {
                    this.win.show();
                }
            }
        }
    }

    /**
     * 关闭
     */
    public void close(Context mContext) {
        // Acts only for a live Activity; with any other context the list, dialog and instance are
        // left as they are. Dismissing also fires the handler set in show, which repeats the
        // cleanup and calls onDismissListener.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                if (this.menuArr != null) {
                    this.menuArr.clear();
                }
                if (this.win != null) {
                    if (this.win.isShowing()) {
                        try {
                            this.win.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // win is cleared only if it was showing; a built but hidden dialog stays
                        // set on this instance after _instance is dropped.
                        this.win = null;
                    }
                }
                _instance = null;
            }
        }
    }
}
