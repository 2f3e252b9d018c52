/*
 * Drives paging for TransactionsFragment by reading and changing that fragment's shared page,
 * isLastPage and items state. Each scroll event checks whether the bottom row of items is fully
 * shown; if so, it either marks the last page or calls loadPage. The page count comes from the
 * response passed in when the listener is built.
 */
package com.zenraren.veoride.history.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.history.models.TransactionsData

// Requests the next page once the last item is fully visible, until the last page is reached.
class PaginationScrollListener(
    private val fragment: TransactionsFragment,
    private val response: GenericResponse<TransactionsData>
) : RecyclerView.OnScrollListener() {
    /**
     * Item count when the last request was sent; -1 lets the first check pass. It blocks repeated
     * requests from further scroll events before the new rows arrive.
     */
    private var requestedAtSize = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager: LinearLayoutManager? =
            recyclerView.layoutManager as LinearLayoutManager?

        if (!fragment.isLastPage && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == fragment.items.size - 1) {
            // Pages are zero-based, so with totalPages 3, reaching page 2 sets isLastPage and
            // sends no request.
            if (fragment.page == response.data!!.totalPages - 1) fragment.isLastPage = true
            else if (fragment.items.size != requestedAtSize) {
                requestedAtSize = fragment.items.size
                fragment.page++
                fragment.loadPage()
            }
        }
    }
}
