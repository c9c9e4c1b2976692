/*
 * Snaps a RecyclerView so the item whose start is nearest the start padding lines up with it, and
 * limits a fling to about one screen of items. findSnapView() picks the item nearest the start
 * edge, calculateDistanceToFinalSnap() gives the pixel offset to align it, and
 * findTargetSnapPosition() converts fling velocity into a clamped position jump. The
 * OrientationHelper instances are cached and rebuilt only when the layout manager changes. When
 * both axes can scroll, the vertical axis decides the result.
 */
package com.pelvonor.chat.modules.session.gift;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class EdgeSnapHelper extends SnapHelper {

    /**
     * Returned as a per-child distance of 1 px when no real spacing can be measured.
     */
    private static final float INVALID_DISTANCE = 1f;

    private OrientationHelper mVerticalHelper;
    private OrientationHelper mHorizontalHelper;

    public EdgeSnapHelper() {
        super();
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToEdge(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToEdge(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Without a scroll vector provider the layout direction is unknown, so no fling target is
        // chosen.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;

        // The vector toward the last item shows whether positions grow in the negative direction,
        // as in a reversed layout. In that case the jump sign is flipped.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            return RecyclerView.NO_POSITION;
        }

        int deltaJump;
        if (layoutManager.canScrollHorizontally()) {
            deltaJump = estimateNextPositionDiffForFling(layoutManager,
                    getHorizontalHelper(layoutManager), velocityX, 0);
            // The jump is limited to the number of items that fit in the width. For example, a
            // width of 1080 with 270 px items gives 4, so an estimate of 7 becomes 4.
            int maxDistance = layoutManager.getWidth() / getHorizontalHelper(layoutManager).getDecoratedMeasurement(currentView);
            if (deltaJump > maxDistance) {
                deltaJump = maxDistance;
            }
            if (deltaJump < -maxDistance) {
                deltaJump = -maxDistance;
            }
            if (vectorForEnd.x < 0) {
                deltaJump = -deltaJump;
            }
        } else {
            deltaJump = 0;
        }
        int deltaJump2;
        if (layoutManager.canScrollVertically()) {
            deltaJump2 = estimateNextPositionDiffForFling(layoutManager,
                    getVerticalHelper(layoutManager), 0, velocityY);
            int maxDistance = layoutManager.getHeight() / getVerticalHelper(layoutManager).getDecoratedMeasurement(currentView);
            if (deltaJump2 > maxDistance) {
                deltaJump2 = maxDistance;
            }
            if (deltaJump2 < -maxDistance) {
                deltaJump2 = -maxDistance;
            }
            if (vectorForEnd.y < 0) {
                deltaJump2 = -deltaJump2;
            }
        } else {
            deltaJump2 = 0;
        }
        // When both axes can scroll, the vertical estimate replaces the horizontal one.
        if (layoutManager.canScrollVertically()) {
            deltaJump = deltaJump2;
        }

        // A zero jump returns NO_POSITION.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        // The target is clamped to the list bounds. For example, current 10 with jump 4 and 12
        // items gives 14, which becomes 11.
        int targetPos = currentPosition + deltaJump;
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        return targetPos;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollVertically()) {
            return findStartView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findStartView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    private int distanceToEdge(RecyclerView.LayoutManager layoutManager, View targetView,
                                 OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private int estimateNextPositionDiffForFling(RecyclerView.LayoutManager layoutManager, OrientationHelper helper,
                                                  int velocityX, int velocityY) {
        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float distancePerChild = computeDistancePerChild(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }
        int distance = Math.abs(distances[0]) > Math.abs(distances[1]) ? distances[0] : distances[1];
        return Math.round(distance / distancePerChild);
    }

    /**
     * Scans the attached children for the smallest distance between decorated start and start
     * padding. On ties the first child found wins.
     */
    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        int startBound = helper.getStartAfterPadding();
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            int absDistance = Math.abs(childStart - startBound);

            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    /**
     * The span from the lowest to the highest adapter position among attached children is divided
     * by the number of positions it covers. For example, positions 3 to 6 spanning 0 to 800 px
     * give 800 / 4 = 200 px. Children with no position are skipped.
     */
    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return INVALID_DISTANCE;
        }

        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int count = layoutManager.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = layoutManager.getChildAt(i);
            int position = layoutManager.getPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (position < minPos) {
                minPos = position;
                minPosView = child;
            }
            if (position > maxPos) {
                maxPos = position;
                maxPosView = child;
            }
        }
        if (minPosView == null || maxPosView == null) {
            return INVALID_DISTANCE;
        }
        int start = Math.min(helper.getDecoratedStart(minPosView), helper.getDecoratedStart(maxPosView));
        int end = Math.max(helper.getDecoratedEnd(minPosView), helper.getDecoratedEnd(maxPosView));
        int distance = end - start;
        if (distance == 0) {
            return INVALID_DISTANCE;
        }
        return 1f * distance / (maxPos - minPos + 1);
    }

    /**
     * Cached per layout manager, so the helper is rebuilt when the snap helper is used with a
     * different layout manager.
     */
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null || mVerticalHelper.getLayoutManager() != layoutManager) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null || mHorizontalHelper.getLayoutManager() != layoutManager) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

}
