package com.pelvonor.chat.refactor.base

import android.view.View

/** onClick(view) { ... }: the form screens use from outside the view; same as view.onClick. */
fun onClick(view: View, action: (View) -> Unit) = view.onClick(action)
