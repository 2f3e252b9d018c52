/*
 * Hosts the history screens in one container, opening on TransactionsFragment, and reacts to state
 * shared through HistoryViewModel. The loading flag drives the progress bar. The title value is
 * matched against fragment class simple names to set the toolbar text, hiding the toolbar for the
 * transactions list and showing it for trip history. A connectivity observer set up on resume
 * shows an offline popup while the connection is down.
 */
package com.zenraren.veoride.history.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.binding.CommonActivityBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.history.HistoryViewModel
import com.zenraren.veoride.utils.ConnectionLiveData

class HistoryActivity : BaseActivity2() {

    private lateinit var binding: CommonActivityBinding
    private val viewModel: HistoryViewModel by viewModels()
    lateinit var connectionLiveData: ConnectionLiveData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommonActivityBinding.inflate(LayoutInflater.from(this@HistoryActivity))
        setContentView(binding.root)

        // The list fragment is added on first create only; after recreation the restored fragments stay.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, TransactionsFragment())
                .commit()
        }

        viewModel.loading.observe(this) {
            // The value is forced with !!, so a null emission from loading throws here.
            binding.progressBar.visibility = if (it!!) View.VISIBLE else View.GONE
        }

        viewModel.title.observe(this) {
            // A title that matches neither class name leaves the toolbar as it was.
            when (it) {
                TransactionsFragment::class.simpleName -> {
                    binding.toolbarBinding.title.text =
                        getString(R.string.drawer_item_history)
                    binding.toolbarBinding.root.visibility = View.GONE
                }
                TripHistoryFragment::class.simpleName -> {
                    binding.toolbarBinding.title.text =
                        getString(R.string.str_trip_history)
                    binding.toolbarBinding.root.visibility = View.VISIBLE
                }
            }
        }

        binding.toolbarBinding.backButton.setOnClickListener {
            // With one fragment pushed, the count is 1, so back returns to the list; at 0 the
            // activity closes.
            if (supportFragmentManager.backStackEntryCount >= 1) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every resume, so the popup follows a fresh connectivity source each time the
        // activity returns to the foreground.
        connectionLiveData = ConnectionLiveData(this)
        connectionLiveData.observe(this) {
            binding.popupBinding.root.visibility = if (!it) View.VISIBLE else View.GONE
        }
    }
}
