package com.bytedance.labcv.demo.ui

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.labcv.demo.databinding.EffectListItemBinding

/**
 * Row holder of the beauty panel lists in EffectPanelDialog; the adapter reads the row's views
 * through binding.
 */
class EffectViewHolder(val binding: EffectListItemBinding) : RecyclerView.ViewHolder(binding.root)
