package com.base.channel

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.base.R
import com.base.util.MmkvStore
import java.lang.reflect.ParameterizedType

/**
 * Base of the app's activity: beforeContentView, the content view of layoutId (bound as B) and
 * initView run in that order; then privacy consent, asked once and kept in the store (disagreeing
 * leaves the app), starts the SDKs fully and calls agreePrivacyAfter; then the channel is taken
 * from ChannelConfig and getChannelAfter follows.
 */
abstract class ChannelActivity<B : Any>(private val layoutId: Int) : AppCompatActivity() {
    protected lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeContentView()
        setContentView(layoutId)
        binding = bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        initView(savedInstanceState)
        if (MmkvStore.getBoolean(KEY_PRIVACY_AGREED)) {
            onPrivacyAgreed()
        } else {
            AlertDialog.Builder(this)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree) { _, _ ->
                    MmkvStore.putBoolean(KEY_PRIVACY_AGREED, true)
                    onPrivacyAgreed()
                }
                .setNegativeButton(R.string.privacy_disagree) { _, _ -> finish() }
                .show()
        }
    }

    /** B's generated-style bind(View), as the binding generator's DataBindingUtil would call it. */
    @Suppress("UNCHECKED_CAST")
    private fun bind(root: View): B {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        return type.getMethod("bind", View::class.java).invoke(null, root) as B
    }

    private fun onPrivacyAgreed() {
        val initializer = SdkInitializer()
        initializer.initSdk(application, false)
        initializer.disableLockScreen(application)
        initializer.initUmeng(application, false)
        initializer.initBugly(application)
        agreePrivacyAfter()
        Log.i("ChannelActivity", "channel: " + ChannelConfig.channel)
        getChannelAfter()
    }

    open fun beforeContentView() {}

    open fun initView(savedInstanceState: Bundle?) {}

    /** After privacy consent and the SDKs' full start. */
    open fun agreePrivacyAfter() {}

    /** Once the channel is known. */
    open fun getChannelAfter() {}

    fun toast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun toast(resId: Int) {
        toast(getString(resId))
    }

    companion object {
        const val KEY_PRIVACY_AGREED = "privacy_agreed"
    }
}
