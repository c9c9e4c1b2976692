/*
 * Owns six cells in a fixed list whose index is the slot number, and fills photos from slot 0.
 * Removing or dragging rebuilds the packed photo list and rewrites every cell through showPhotos.
 * A long press sets draggingItem; while it is set, intercept and dispatch send every touch to
 * onTouchEvent, and finishDrag reorders the photos and notifies the listener. Measure and layout
 * derive a square cell size from the width.
 */
package com.pelvonor.chat.customview.dragsquareimage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelvonor.chat.model.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of photo slots (3 columns, 2 rows of squares) for the profile's pictures. Photos fill the
 * slots from the first; tapping an empty slot asks the listener to pick one, tapping a photo asks
 * it what to do with that photo, and a long press lets the photo be dragged onto another photo's
 * place (the others shift), after which the listener hears onDragRelease.
 */
public class DraggableSquareView extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int ROWS = 2;
    private static final int SLOT_COUNT = COLUMNS * ROWS;

    /**
     * Index equals slot position. bringToFront reorders the child views, so layout and lookups go
     * through this list and never through getChildAt.
     */
    private final List<DraggableItemView> items = new ArrayList<>();
    /**
     * Four dp in pixels; at density 2.75 that is round(11.0) = 11.
     */
    private final int gap;
    private Listener listener;

    /**
     * Non-null only from an accepted long press until up or cancel.
     */
    private DraggableItemView draggingItem;
    /**
     * Recorded on ACTION_DOWN, before the long press fires, so a drag moves relative to where the
     * finger first touched.
     */
    private float dragStartX;
    private float dragStartY;

    public DraggableSquareView(Context context) {
        this(context, null);
    }

    public DraggableSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < SLOT_COUNT; i++) {
            DraggableItemView item = new DraggableItemView(context, this);
            item.setPhoto(null);
            item.setOnClickListener(v -> onItemClick((DraggableItemView) v));
            item.setOnLongClickListener(v -> startDrag((DraggableItemView) v));
            items.add(item);
            addView(item);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Always the slot count (6), not the number of filled slots.
     */
    public int getImageSetSize() {
        return SLOT_COUNT;
    }

    public void clearAllImage() {
        for (DraggableItemView item : items) {
            item.setPhoto(null);
        }
    }

    /**
     * With isModify the photo replaces the one in slot imageStatus; otherwise it goes into the
     * first empty slot (nothing happens when all are full).
     */
    public void fillItemImage(int imageStatus, Photo photo, boolean isModify) {
        // A replace applies only to an in-range slot that already has a photo. Otherwise it falls
        // through: with slots 0–1 filled and isModify for empty slot 4, the photo lands in slot 2.
        if (isModify && imageStatus >= 0 && imageStatus < SLOT_COUNT && !items.get(imageStatus).isEmpty()) {
            items.get(imageStatus).setPhoto(photo);
            return;
        }
        int empty = firstEmptyIndex();
        if (empty >= 0) {
            items.get(empty).setPhoto(photo);
        }
    }

    /**
     * The photos by slot position.
     */
    public SparseArray<Photo> getPhotos() {
        // Keys are slot indices, and empty slots have no key.
        SparseArray<Photo> photos = new SparseArray<>();
        for (int i = 0; i < SLOT_COUNT; i++) {
            Photo photo = items.get(i).getPhoto();
            if (photo != null) {
                photos.put(i, photo);
            }
        }
        return photos;
    }

    void removeItemPhoto(DraggableItemView item) {
        // Removes the first photo equal to this one, then re-packs. For A, B, C, deleting B leaves
        // A and C in slots 0 and 1, and slot 2 empty.
        List<Photo> photos = photoList();
        photos.remove(item.getPhoto());
        showPhotos(photos);
    }

    private List<Photo> photoList() {
        List<Photo> photos = new ArrayList<>();
        for (DraggableItemView item : items) {
            if (!item.isEmpty()) {
                photos.add(item.getPhoto());
            }
        }
        return photos;
    }

    private void showPhotos(List<Photo> photos) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Slots past the end of the list are cleared.
            items.get(i).setPhoto(i < photos.size() ? photos.get(i) : null);
        }
    }

    private int firstEmptyIndex() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (items.get(i).isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    private void onItemClick(DraggableItemView item) {
        if (listener == null) {
            return;
        }
        if (item.isEmpty()) {
            // Passes the first empty slot rather than the tapped one (tapping slot 5 with two
            // photos passes 2), which is where fillItemImage will put the new photo.
            listener.pickImage(firstEmptyIndex(), false, item);
        } else {
            // Passes the cell's own slot and true, which matches the replace path of
            // fillItemImage.
            listener.takePhoto(items.indexOf(item), true, item);
        }
    }

    private boolean startDrag(DraggableItemView item) {
        // Returning false leaves the long press unconsumed, so empty cells cannot be dragged.
        if (item.isEmpty()) {
            return false;
        }
        draggingItem = item;
        // Draws the enlarged cell above its neighbours; this changes the child order, not the slot
        // order.
        item.bringToFront();
        item.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).start();
        // Stops ancestors such as a scrolling container from taking the gesture. Routing to this
        // view is done in dispatchTouchEvent.
        requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragStartX = ev.getX();
            dragStartY = ev.getY();
        }
        return draggingItem != null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (draggingItem != null) {
            // While dragging, children and the intercept check are bypassed entirely.
            return onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (draggingItem == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // With a touch down at (100, 50) and a move to (160, 80), the cell shifts by (60,
                // 30).
                draggingItem.setTranslationX(ev.getX() - dragStartX);
                draggingItem.setTranslationY(ev.getY() - dragStartY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel counts as a drop at the last position.
                finishDrag(ev.getX(), ev.getY());
                break;
        }
        return true;
    }

    private void finishDrag(float x, float y) {
        DraggableItemView dragged = draggingItem;
        // Cleared first so that the next events take normal dispatch again.
        draggingItem = null;
        dragged.setTranslationX(0);
        dragged.setTranslationY(0);
        dragged.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
        List<Photo> photos = photoList();
        int from = photos.indexOf(dragged.getPhoto());
        int to = slotAt(x, y);
        // A drop past the last photo clamps to it: with 3 photos, slot 5 becomes index 2. A drop
        // outside the grid gives -1 and nothing moves.
        if (to >= photos.size()) {
            to = photos.size() - 1;
        }
        if (from >= 0 && to >= 0 && from != to) {
            // Removing and then inserting shifts the rest: A, B, C, D moved from 0 to 2 becomes B,
            // C, A, D.
            Photo moved = photos.remove(from);
            photos.add(to, moved);
            showPhotos(photos);
        }
        // The views were reordered by bringToFront; the slots keep their places by index.
        requestLayout();
        if (listener != null) {
            // Called even when nothing moved.
            listener.onDragRelease();
        }
    }

    private int slotAt(float x, float y) {
        int cell = cellSize();
        if (cell <= 0) {
            return -1;
        }
        // With width 1080, no padding and gap 11, cell = (1080 − 22) / 3 = 352, so x = 400 gives
        // 400 / 363 = column 1. A gap counts toward the cell before it.
        int column = (int) ((x - getPaddingLeft()) / (cell + gap));
        int row = (int) ((y - getPaddingTop()) / (cell + gap));
        if (column < 0 || column >= COLUMNS || row < 0 || row >= ROWS) {
            return -1;
        }
        return row * COLUMNS + column;
    }

    private int cellSize() {
        // The same formula as onMeasure, taken from the laid-out width.
        return (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no usable width given, the screen width is used.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int cell = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
        // Clamped at 0 for when padding and gaps exceed the width.
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (View item : items) {
            item.measure(cellSpec, cellSpec);
        }
        // The height spec is ignored: a cell of 352 and a gap of 11 give 352·2 + 11 = 715 plus
        // padding.
        int height = getPaddingTop() + getPaddingBottom() + cell * ROWS + gap * (ROWS - 1);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize();
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Row-major: index 4 is column 1, row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            items.get(i).layout(left, top, left + cell, top + cell);
        }
    }

    /**
     * pickImage gets (first empty slot, false, cell) and takePhoto gets (slot, true, cell),
     * matching fillItemImage's two paths.
     */
    public interface Listener {
        void pickImage(int imageStatus, boolean isModify, DraggableItemView draggableItemView);

        void takePhoto(int imageStatus, boolean isModify, DraggableItemView draggableItemView);

        void onDragRelease();
    }
}
