/*
 * The feedback LiveData is observed before the button is wired. A result the view model already
 * holds, as after rotation, shows its toast again once observing starts.
 */
package com.common.game.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.common.game.R
import com.common.game.vm.CommonViewModel

/**
 * The customer-service screen (game event 11): a feedback form sent through CommonViewModel; the
 * result is shown as a toast.
 */
class CustomerServiceActivity : AppCompatActivity() {
    /**
     * Created on first use in onCreate; ViewModelProvider hands back the same instance across
     * configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(CommonViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_service)
        viewModel.feedbackLiveData.observe(this) { sent: Boolean ->
            Toast.makeText(this, if (sent) R.string.feedback_success else R.string.feedback_fail, Toast.LENGTH_SHORT).show()
        }
        // Both fields are read at click time, and each click sends one request.
        findViewById<View>(R.id.btn_submit).setOnClickListener {
            viewModel.postFeedback(
                findViewById<EditText>(R.id.et_content).text.toString(),
                findViewById<EditText>(R.id.et_contact).text.toString()
            )
        }
    }
}
