/*
 * Runs a callback only while the fragment is attached to an activity that is neither destroyed nor
 * finishing.
 */
package com.base.ext

import androidx.fragment.app.Fragment

/**
 * Returns the same fragment whether or not doInSafe ran, so calls can be chained.
 */
fun Fragment.runIfAlive(doInSafe: () -> Unit): Fragment {
    //判断fragment有activity，且activity处于未销毁并且未结束状态
    if (this.activity != null && !this.requireActivity().isDestroyed && !requireActivity().isFinishing) {
        doInSafe()
    }
    return this
}

fun Fragment.checkActivityState() {
    // 条件成立时不执行任何操作
    if (this.activity != null && !this.requireActivity().isDestroyed && requireActivity().isFinishing) {
    }
}
