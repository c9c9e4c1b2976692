/*
 * Binds a statistics item layout with a ConstraintLayout root and twelve child views: text hints
 * and labels, a divider, three AutoScaleTextView values and three AnnularStatisticsLayout views.
 * Each inflate overload builds the tree without attaching it, adds it to the parent only when
 * asked, and passes the root to bind. bind resolves every child by id in a fixed order; the first
 * absent one ends the lookup and is reported by name in a NullPointerException, otherwise all
 * twelve views and the root go into one instance.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AnnularStatisticsLayout;
import com.pelvonor.chat.customview.AutoScaleTextView;

public final class PkRecyclerviewItemStatisticalBinding implements ViewBinding {
    
    /**
     * Set from the cast in bind; a root that is not a ConstraintLayout throws ClassCastException
     * before any instance exists.
     */
    private final ConstraintLayout rootView;
    
    public final TextView historyHint;
    
    public final View line;
    
    public final TextView noHistoryHintView;
    
    /**
     * Value, chart and label views come in three parallel groups named for pk count, profit and
     * winning; the binding only holds them and sets no text or data.
     */
    public final AutoScaleTextView pkCount;
    
    public final AnnularStatisticsLayout pkCountStatistics;
    
    public final AutoScaleTextView profit;
    
    public final AnnularStatisticsLayout profitStatistics;
    
    public final TextView tvPkCountLabel;
    
    public final TextView tvProfitLabel;
    
    public final TextView tvWinningLabel;
    
    public final AutoScaleTextView winning;
    
    public final AnnularStatisticsLayout winningStatistics;
    
    private PkRecyclerviewItemStatisticalBinding(ConstraintLayout rootView, TextView historyHint, View line, TextView noHistoryHintView, AutoScaleTextView pkCount, AnnularStatisticsLayout pkCountStatistics, AutoScaleTextView profit, AnnularStatisticsLayout profitStatistics, TextView tvPkCountLabel, TextView tvProfitLabel, TextView tvWinningLabel, AutoScaleTextView winning, AnnularStatisticsLayout winningStatistics) {
        this.rootView = rootView;
        this.historyHint = historyHint;
        this.line = line;
        this.noHistoryHintView = noHistoryHintView;
        this.pkCount = pkCount;
        this.pkCountStatistics = pkCountStatistics;
        this.profit = profit;
        this.profitStatistics = profitStatistics;
        this.tvPkCountLabel = tvPkCountLabel;
        this.tvProfitLabel = tvProfitLabel;
        this.tvWinningLabel = tvWinningLabel;
        this.winning = winning;
        this.winningStatistics = winningStatistics;
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    public static PkRecyclerviewItemStatisticalBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is detached and has no parent layout params.
        return inflate(inflater, null, false);
    }
    
    public static PkRecyclerviewItemStatisticalBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Parent supplies layout params only; attaching is left to the check below. attachToParent
        // true with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.pk_recyclerview_item_statistical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static PkRecyclerviewItemStatisticalBinding bind(View rootView) {
        // Each step overwrites id before its lookup, so on a break it names the view that was not
        // found.
        int id;
        missingId: {
            // Twelve lookups run in the order of the constructor's parameters; any null breaks
            // out, so views after it are never searched.
            id = R.id.historyHint;
            TextView historyHint = rootView.findViewById(id);
            if (historyHint == null) {
                break missingId;
            }
            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }
            id = R.id.noHistoryHintView;
            TextView noHistoryHintView = rootView.findViewById(id);
            if (noHistoryHintView == null) {
                break missingId;
            }
            id = R.id.pkCount;
            AutoScaleTextView pkCount = rootView.findViewById(id);
            if (pkCount == null) {
                break missingId;
            }
            id = R.id.pkCountStatistics;
            AnnularStatisticsLayout pkCountStatistics = rootView.findViewById(id);
            if (pkCountStatistics == null) {
                break missingId;
            }
            id = R.id.profit;
            AutoScaleTextView profit = rootView.findViewById(id);
            if (profit == null) {
                break missingId;
            }
            id = R.id.profitStatistics;
            AnnularStatisticsLayout profitStatistics = rootView.findViewById(id);
            if (profitStatistics == null) {
                break missingId;
            }
            // If tv_pkCount_label is missing while the seven views before it are present, id is
            // R.id.tv_pkCount_label at the break and the message names it.
            id = R.id.tv_pkCount_label;
            TextView tvPkCountLabel = rootView.findViewById(id);
            if (tvPkCountLabel == null) {
                break missingId;
            }
            id = R.id.tv_profit_label;
            TextView tvProfitLabel = rootView.findViewById(id);
            if (tvProfitLabel == null) {
                break missingId;
            }
            id = R.id.tv_winning_label;
            TextView tvWinningLabel = rootView.findViewById(id);
            if (tvWinningLabel == null) {
                break missingId;
            }
            id = R.id.winning;
            AutoScaleTextView winning = rootView.findViewById(id);
            if (winning == null) {
                break missingId;
            }
            id = R.id.winningStatistics;
            AnnularStatisticsLayout winningStatistics = rootView.findViewById(id);
            if (winningStatistics == null) {
                break missingId;
            }
            // Reached only when all twelve lookups returned non-null views.
            return new PkRecyclerviewItemStatisticalBinding((ConstraintLayout) rootView, historyHint, line,
                    noHistoryHintView, pkCount, pkCountStatistics, profit, profitStatistics, tvPkCountLabel,
                    tvProfitLabel, tvWinningLabel, winning, winningStatistics);
        }
        // Only reached after a break; getResourceName gives the package:id/name text appended to
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
