/*
 * Shows the user's transactions in three collapsible groups (confirmed, rejected, and pending or
 * provisional), under a header with point totals, all fed by a SmilesOverviewViewModel scoped to
 * the hosting activity. onCreateView injects dependencies, builds the three adapters and lists,
 * subscribes to three LiveData streams and then starts a load; pull-to-refresh starts the same
 * load. Each successful load is split by status into the adapters, and each group and its "show
 * all" label is shown or hidden from the list sizes. Swiping left on the validating list opens a
 * confirmation dialog that either asks the view model to mark the transaction obsolete or has the
 * adapter restore the row; the view model's reply is applied to the validating adapter and then
 * replaced with a handled value.
 */
package com.telvitix.akwizz.smilesscreen

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.model.TransactionSmiles
import com.telvitix.akwizz.data.model.TransactionStatus
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.databinding.FragmentSmilesOverviewListBinding
import com.telvitix.akwizz.onboarding.AuthorizationActivity
import com.telvitix.akwizz.util.Resource
import com.telvitix.akwizz.util.Status
import com.telvitix.akwizz.util.showInfoDialog
import com.telvitix.akwizz.util.useTvsFont
import com.telvitix.akwizz.util.withDelimeter
import com.telvitix.akwizz.util.withSmiles

import javax.inject.Inject

class FragmentTransactionsList : Fragment() {

    /**
     * The hosting activity, cast in onCreate; row taps use it to push the detail fragment.
     */
    private lateinit var listener: SmilesFragmentsListener

    /**
     * Filled by KwzApp.app.container.inject(this) in onCreateView and must be set before the view
     * model is requested, or reading it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var factory: SmilesOverviewViewModelFactory

    /**
     * Obtained with the activity as owner, so it outlives this fragment's view and its LiveData
     * values are delivered again to each new view.
     */
    private lateinit var viewModel: SmilesOverviewViewModel
    private lateinit var binding: FragmentSmilesOverviewListBinding


    private lateinit var approvedAdapter: SmilesOverviewAdapter
    private lateinit var rejectedAdapter: SmilesOverviewAdapter


    /**
     * The only adapter with swipe handling; it also receives the results of obsolete-transaction
     * requests.
     */
    private lateinit var validatingAdapter: SmilesOverviewAdapter


    /**
     * The host cast is done here so a wrong activity fails at once with IllegalStateException from
     * error(), not later on the first row tap.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        listener = if (activity is SmilesFragmentsListener) activity as SmilesFragmentsListener
        else error("activity must implement SmilesFragmentsListener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated first because initList and the observers read views from the binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_smiles_overview_list, container, false)

        KwzApp.app.container.inject(this)

        // The factory injected just above is required here.
        viewModel = ViewModelProvider(activity as FragmentActivity, factory)[SmilesOverviewViewModel::class.java]


        // Runs before subscribeToData because the observers write into the adapters that initList
        // creates.
        initList()

        binding.swipeContainer.setColorSchemeResources(R.color.defaultPrimary, R.color.gamesPrimary, R.color.sportPrimary, R.color.markenPrimary, R.color.faktenPrimary, R.color.entertainmentPrimary)
        binding.swipeContainer.setOnRefreshListener { viewModel.loadTransactions() }

        subscribeToData()

        // Runs on every view creation, so returning to this fragment also reloads the lists.
        viewModel.loadTransactions()

        return binding.root
    }


    private fun subscribeToData() {

        // A null resource is ignored, and so is any status other than LOADING, SUCCESS and ERROR.
        viewModel.transactions.observe(viewLifecycleOwner) {
            it?.run {
                when (it.status) {
                    Status.LOADING -> showLoading(true)
                    Status.SUCCESS -> {
                        showLoading(false)
                        // A SUCCESS without data only stops the spinner; the lists keep their
                        // previous contents.
                        it.data?.let { setTransactions(it) }
                    }
                    Status.ERROR -> {

                        showLoading(false)
                        // Falls back to localizedMessage, then to a generic error text.
                        Toast.makeText(activity as Context, it.throwable?.message ?: it.throwable?.localizedMessage ?: getString(R.string.error_action), Toast.LENGTH_LONG).show()
                    }
                    else -> {}
                }
            }
        }

        // Results of swipe-to-remove requests made from the dialog in
        // showObsoleteTransactionDialog.
        viewModel.obsoleteTransaction.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    it.data?.let {
                        validatingAdapter.setObsoleteTransaction(it)
                        // Recomputed from the adapter's own elements, so removing the last
                        // validating row hides the whole group and its label.
                        setGroupVisibility(validatingAdapter.elements, binding.validatingContainer)
                        setExpandVisibility(validatingAdapter.elements, binding.tvValidatingExpand)
                        // Replaces the consumed result, so an activity-scoped LiveData does not
                        // apply it a second time when a new view starts observing.
                        viewModel.obsoleteTransaction.postValue(Resource.handled())
                    }
                }
                Status.ERROR -> {
                    showLoading(false)
                    Toast.makeText(activity as Context, R.string.error_action,Toast.LENGTH_SHORT).show()
                    viewModel.obsoleteTransaction.postValue(Resource.handled())
                }
                else -> {}
            }
        }


        viewModel.userLiveData.observe(viewLifecycleOwner) {
            bindUser(it!!)
        }

    }


    /**
     * Splits one list by status. For example [CONFIRMED, PENDING, PROVISIONAL, REJECTED] yields
     * one approved, two validating and one rejected entry. Transactions with any other status
     * appear in no group.
     */
    private fun setTransactions(transactions: List<TransactionSmiles>) {

        // The observer can still fire while the fragment has no activity; nothing is updated then.
        if (activity == null) return

        val confirmedTransactions = transactions.filter {
            it.statusEnum == TransactionStatus.CONFIRMED
        }
        val rejectedTransactions = transactions.filter {
            it.statusEnum == TransactionStatus.REJECTED
        }

        val validatingTransactions = transactions.filter {
            it.statusEnum == TransactionStatus.PENDING || it.statusEnum == TransactionStatus.PROVISIONAL
        }


        // Visibility is taken from the new lists before they are handed to the adapters.
        hideOrShowExpandButtons(confirmedTransactions, rejectedTransactions, validatingTransactions)
        hideOrShowGroups(confirmedTransactions, rejectedTransactions, validatingTransactions)


        approvedAdapter.elements = confirmedTransactions
        rejectedAdapter.elements = rejectedTransactions
        validatingAdapter.elements = validatingTransactions

    }

    private fun hideOrShowGroups(confirmedTransactions: List<TransactionSmiles>, rejectedTransactions: List<TransactionSmiles>, validatingTransactions: List<TransactionSmiles>) {
        setGroupVisibility(confirmedTransactions, binding.approvedContainer)
        setGroupVisibility(rejectedTransactions, binding.rejectedContainer)
        setGroupVisibility(validatingTransactions, binding.validatingContainer)
    }

    private fun hideOrShowExpandButtons(confirmedTransactions: List<TransactionSmiles>, rejectedTransactions: List<TransactionSmiles>, validatingTransactions: List<TransactionSmiles>) {
        setExpandVisibility(confirmedTransactions, binding.tvApprovedExpand)
        setExpandVisibility(rejectedTransactions, binding.tvRejectedExpand)
        setExpandVisibility(validatingTransactions, binding.tvValidatingExpand)
    }

    private fun setExpandVisibility(transactions: List<TransactionSmiles>, view: TextView) {
        // The label shows only when a group has more rows than the closed group displays: a count
        // equal to ELEMENTS_IN_CLOSED_GROUP hides it, one more row shows it.
        if (transactions.size <= SmilesOverviewAdapter.ELEMENTS_IN_CLOSED_GROUP) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * An empty group hides its whole container, header included.
     */
    private fun setGroupVisibility(elements: List<TransactionSmiles>, container: LinearLayout) {
        if (elements.isEmpty()) {
            container.visibility = View.GONE
        } else {
            container.visibility = View.VISIBLE
        }
    }

    /**
     * Shared by both data streams, so whichever emits last decides whether the spinner runs.
     */
    private fun showLoading(loading: Boolean) {
        binding.swipeContainer.isRefreshing = loading
    }

    private fun initList() {


        approvedAdapter = createTransactionsAdapter()
        validatingAdapter = createTransactionsAdapter()
        rejectedAdapter = createTransactionsAdapter()

        // One divider instance is added to all three lists; it keeps its default drawable if the
        // resource cannot be resolved.
        val divider = SmilesListDivider(activity as Context)

        val drawable = ContextCompat.getDrawable(binding.root.context, R.drawable.divider_smiles_transaction_item_decoration)

        if (drawable != null) {
            divider.setDrawable(drawable)
        }

        binding.approvedList.layoutManager = LinearLayoutManager(activity as Context, LinearLayoutManager.VERTICAL, false)

        binding.approvedList.adapter = approvedAdapter
        binding.approvedList.addItemDecoration(divider)

        binding.validatingList.layoutManager = LinearLayoutManager(activity as Context, LinearLayoutManager.VERTICAL, false)
        binding.validatingList.adapter = validatingAdapter
        binding.validatingList.addItemDecoration(divider)

        binding.rejectedList.layoutManager = LinearLayoutManager(activity as Context, LinearLayoutManager.VERTICAL, false)
        binding.rejectedList.adapter = rejectedAdapter
        binding.rejectedList.addItemDecoration(divider)


        setHeaderClickListener(binding.validatingHeader, binding.tvValidatingExpand, validatingAdapter)
        setHeaderClickListener(binding.approvedHeader, binding.tvApprovedExpand, approvedAdapter)
        setHeaderClickListener(binding.rejectedHeader, binding.tvRejectedExpand, rejectedAdapter)

        attachSwipe()
    }

    /**
     * Toggles the adapter first, then sets the label from the new state; the label's first text
     * comes from the layout.
     */
    private fun setHeaderClickListener(header: ViewGroup, expandView: TextView, adapter: SmilesOverviewAdapter) {
        header.setOnClickListener {
            adapter.expandOrClose()
            if (adapter.isExpanded()) {
                expandView.text = getText(R.string.smiles_overview_label_hide)
            } else {
                expandView.text = getText(R.string.smiles_overview_label_show_all)
            }
        }
    }

    /**
     * The three adapters differ only in their data; a tapped transaction opens its detail fragment
     * through the listener.
     */
    private fun createTransactionsAdapter(): SmilesOverviewAdapter {
        return SmilesOverviewAdapter {
            listener.addFragment(FragmentDetailedTransaction.newInstance(it), true)
        }
    }


    /**
     * Allows only left swipes and no drag (drag flags are 0), and is attached only to the
     * validating list.
     */
    private fun attachSwipe() {

        val simpleItemTouchCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            // One opaque paint serves both the background rectangle and the icon.
            val p = Paint().also {
                it.setARGB(255, 220, 20, 60)
            }

            // Scales by physical horizontal dpi over the 160 dpi baseline; for example 16 dp at an
            // xdpi of 320 gives 32 px.
            fun convertDpToPx(dp: Int): Int {
                return Math.round(dp * (resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
            }


            // Rasterises the drawable at its intrinsic size. A null context gives a null bitmap,
            // and onChildDraw then draws no icon.
            fun getBitmapFromVectorDrawable(context: Context?, drawableId: Int): Bitmap? {
                context ?: return null
                val drawable = ContextCompat.getDrawable(context, drawableId)!!

                val bitmap = Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)

                return bitmap
            }

            // Built once when the callback is created, not on every frame.
            val icon: Bitmap? = getBitmapFromVectorDrawable(activity as Context?, R.drawable.ic_delete_sweep)

            override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {

                // A holder without an adapter position (-1) is being removed or rebound, so
                // nothing is drawn for it.
                if (viewHolder.adapterPosition == -1) {
                    return
                }

                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    val itemView = viewHolder.itemView
                    // Used below to centre the icon vertically in the row.
                    val height = itemView.bottom.toFloat() - itemView.top.toFloat()

                    // Red background with a delete icon behind an item swiped to the left
                    if (dX < 0) {

                        // dX is negative here, so the rectangle runs from the row's shifted right
                        // edge back to its original right edge and widens as the swipe goes
                        // further.
                        c.drawRect(itemView.right.toFloat() + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat(), p)

                        if (icon != null) {
                            // The icon sits 16 dp in from the row's right edge, centred in the
                            // row's height.
                            c.drawBitmap(icon, itemView.right.toFloat() - convertDpToPx(16) - icon.width, itemView.top.toFloat() + (height - icon.height) / 2, p)
                        }
                    }

                    // Fades linearly with distance: a swipe of half the row width gives alpha 0.5,
                    // a full width gives 0.
                    val alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.width.toFloat()
                    viewHolder.itemView.alpha = alpha
                    viewHolder.itemView.translationX = dX

                } else {
                    // Idle and drag states keep the default drawing.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {

                // Rows cannot be reordered.
                return false
            }

            // Reads from validatingAdapter because the helper is attached only to that list. The
            // row is not removed here; the dialog decides its fate.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                if (viewHolder.adapterPosition == -1) {
                    return
                }
                // The position was checked above, so the index refers to a bound row.
                val transaction = validatingAdapter.elements[viewHolder.adapterPosition]
                showObsoleteTransactionDialog(transaction)


            }
        }


        ItemTouchHelper(simpleItemTouchCallback).attachToRecyclerView(binding.validatingList)


    }

    private fun showObsoleteTransactionDialog(transaction: TransactionSmiles) {

        activity?.run {

            // API 24 and later need an explicit mode; older releases only have the one-argument
            // form.
            val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(getString(R.string.message_remove_transaction, transaction.campaignBrandName, transaction.campaignHeadline), Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(getString(R.string.message_remove_transaction, transaction.campaignBrandName, transaction.campaignHeadline))
            }

            // Not cancelable, so the user must press a button, and the swiped row is either sent
            // for removal or restored by the adapter.
            showInfoDialog(this, message = text,
                    cancelable = false,
                    positiveButtonText = getString(R.string.dialog_remove_transaction),
                    negativeButtonText = getString(R.string.dialog_dont_remove_transaction),
                    showNegativeButton = true,
                    positiveButtonListener = DialogInterface.OnClickListener { _, _ ->
                        viewModel.obsoleteTransaction(transaction)
                    },
                    negativeButtonListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                        validatingAdapter.cancelObsoleteTransaction(transaction)
                        dialogInterface?.dismiss()

                    })


        }

    }


    /**
     * The bar shows the approved share of all points including pending ones. For example 250
     * current of 1000 total gives 25; the multiply happens before the Long division, so 1 of 3
     * gives 33.
     */
    fun bindUser(user: User) {

        binding.userData.zalvaTra.useTvsFont()
        binding.userData.zalvaTra.text = (user.pointsWithPendingPoints.withDelimeter()).withSmiles()


        // A zero total would divide by zero, so the bar is either empty (no current points) or
        // full.
        if (user.pointsWithPendingPoints != 0L) {
            binding.userData.smilesRelation.progress = (100 * user.currentPoints / user.pointsWithPendingPoints).toInt()
        } else {
            if (user.currentPoints == 0L) {
                binding.userData.smilesRelation.progress = 0
            } else {
                binding.userData.smilesRelation.progress = 100
            }
        }

        binding.userData.tvApprovedSmiles.text = binding.root.context.getString(R.string.label_smiles_approved, user.currentPoints.withDelimeter())
        binding.userData.tvPendingSmiles.text = binding.root.context.getString(R.string.label_smiles_validation, user.pendingPoints.withDelimeter())
    }


    /**
     * Of the three authorization results, only RES_FAIL has an effect: it shows a toast. The other
     * request codes and result codes are ignored.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AuthorizationActivity.RC_AUTHORIZATION) {
            when (resultCode) {
                AuthorizationActivity.RES_SUCCESS -> {
                }
                AuthorizationActivity.RES_LOCKED -> {
                }
                AuthorizationActivity.RES_FAIL -> {
                    Toast.makeText(activity as Context, "There are technical problems. Please try again later...", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

}
