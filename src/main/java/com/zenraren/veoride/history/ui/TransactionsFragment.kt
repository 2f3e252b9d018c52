/*
 * Shows a list of transactions that fills page by page. onAttach asks the view model for page 0,
 * and the transactions observer fills items, builds the adapter and attaches a
 * PaginationScrollListener. That listener raises page and calls loadPage. The moreTransactions
 * observer then appends the new rows and refreshes the list. items, page and isLastPage are
 * internal so the listener can share them with this fragment.
 */
package com.zenraren.veoride.history.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.EventLogger
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.history.HistoryViewModel
import com.zenraren.veoride.history.models.HistoryContent
import app.binding.FragmentTransactionsBinding

class TransactionsFragment : BaseFragment() {

    /**
     * Holds only rows whose total is above zero, so its size can be smaller than the total of all
     * pages received.
     */
    internal val items = arrayListOf<HistoryContent>()

    internal var page = 0
    internal var isLastPage = false
    private var binding: FragmentTransactionsBinding? = null
    /**
     * Throws if used after onDestroyView and before the next onCreateView.
     */
    private val requireBinding get() = binding!!

    private lateinit var adapter: EventLogger

    internal val viewModel: HistoryViewModel by activityViewModels()

    internal fun loadPage() {
        viewModel.getNewTransactions(token, page)
    }

    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)
        // Sent before any view exists; the transactions observer in onViewCreated receives the
        // latest value once it starts observing.
        viewModel.getTransactions(token, page)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTransactionsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only when the fragment is destroyed, so rows survive while the view is hidden or
        // rebuilt.
        items.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Opening a ride adds a fragment and hides this one, so onResume does not run on return;
        // the title is restored here.
        if (!hidden) viewModel.title.value = TransactionsFragment::class.simpleName
    }

    override fun onResume() {
        super.onResume()
        viewModel.title.value = TransactionsFragment::class.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.backButton.setOnClickListener(this::navigateBack)

        viewModel.transactions.observe(
            viewLifecycleOwner
        ) {
            // A code of 0 counts as success; loading is cleared only in that case.
            if (it != null && it.code == 0) {
                viewModel.loading.value = false
                if (it.data != null && it.data.content!!.size > 0) {
                    for (i in it.data.content) {
                        if (i.total > 0) items.add(i)
                    }

                    // Each emission of transactions builds a new adapter and adds another scroll
                    // listener, which keeps that emission's totalPages.
                    adapter = EventLogger(requireContext(), items)
                    with(requireBinding.recyclerView) {
                        layoutManager = LinearLayoutManager(requireContext())
                        this.adapter = this@TransactionsFragment.adapter
                        this@TransactionsFragment.adapter.setOnItemClickListener {
                            // Ride details are requested before TripHistoryFragment is added.
                            // Hiding this fragment instead of replacing it keeps its list and
                            // paging state.
                            viewModel.getRideDetail(token, it)

                            parentFragmentManager.beginTransaction()
                                .add(R.id.container, TripHistoryFragment(), null)
                                .hide(this@TransactionsFragment)
                                .addToBackStack(null)
                                .commit()
                        }
                        addOnScrollListener(PaginationScrollListener(this@TransactionsFragment, it))
                    }
                }
            }
        }

        viewModel.moreTransactions.observe(
            viewLifecycleOwner
        ) {
            if (it != null && it.code == 0) {
                viewModel.loading.value = false
                if (it.data != null && it.data.content!!.size > 0) {
                    for (i in it.data.content) {
                        if (i.total > 0) items.add(i)
                    }

                    // Lets the listener check again; it sets isLastPage back to true once page
                    // reaches the last index.
                    isLastPage = false
                    adapter.notifyDataSetChanged()
                }
            }
        }

    }

    private fun navigateBack(view: View) {
        // Pops back to the previous fragment when one exists; otherwise this screen is the root,
        // so the activity closes.
        if (parentFragmentManager.backStackEntryCount >= 1) parentFragmentManager.popBackStack()
        else requireActivity().finish()
    }

}
