package com.sx.aikeyboard.manager.layout

import android.content.Context
import com.google.android.flexbox.FlexboxLayoutManager

/** The flexbox layout manager of the symbol panel's pages. */
class CustomFlexboxLayoutManager(context: Context) : FlexboxLayoutManager(context)
