package com.common.game.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.common.game.R

/**
 * The debug dialog: each of its two buttons closes it and runs its action with the clicked view.
 */
class DMDialog(
    context: Context,
    private val onFirst: (View) -> Unit,
    private val onSecond: (View) -> Unit
) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_dm)
        findViewById<View>(R.id.btn_first).setOnClickListener { dismiss(); onFirst(it) }
        findViewById<View>(R.id.btn_second).setOnClickListener { dismiss(); onSecond(it) }
    }
}
