package com.belravel.nba.mobile.home.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belravel.common.android.loading.NodeLoader
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.ui.ArrayListAdapter
import com.belravel.common.android.util.ThumbnailCache
import com.belravel.nba.mobile.util.ImageCacheSetter
import com.belravel.nba.mobileapp.R
import java.util.Timer

/**
 * The home screen's cards: media items loaded from config_base_url plus LOADING_PATH_CARDS a short
 * delay after the fragment is made, so the screen shows first. Each card's options open a sheet
 * with two options: save (kept in the user's saved items on this device) and share.
 */
class CardListFragment : Fragment() {

    val TAG = "CardListFragment"

    /**
     * A daemon timer, so a pending load never keeps the process alive. onDestroy cancels it.
     */
    private val timer = Timer(true)
    /**
     * Load results are posted here, because views may be touched only on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var list: ListView? = null
    private var status: TextView? = null

    /** The loaded cards, kept until the view exists to show them. */
    private var cards: ArrayList<MediaItem>? = null
    /**
     * Set together with cards on the main thread, so show() can tell a failed load from one that
     * has not finished.
     */
    private var loadFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The load is scheduled LOAD_DELAY_MS (500 ms) ahead and runs on the timer's thread, not
        // the main one.
        timer.schedule(CardListFragmentLoadTask(this), LOAD_DELAY_MS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_card_list, container, false)
        status = view.findViewById(R.id.card_list_status)
        // The status view stands in while the list is empty, both before the load ends and after
        // it fails.
        list = view.findViewById<ListView>(R.id.card_list)!!.also { it.emptyView = status }
        // Shows anything that finished loading before this view existed.
        show()
        return view
    }

    override fun onDestroyView() {
        // Dropped so a load that ends after the view is gone touches no views. cards stays for the
        // next view.
        list = null
        status = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancelling stops a load that has not started yet. One already running still posts its
        // result.
        timer.cancel()
        super.onDestroy()
    }

    /**
     * Loads the cards and shows them on the main thread. It blocks while loading, so it runs off
     * the main thread (the Timer's).
     */
    fun loadData() {
        // A detached fragment has no context, and the load is dropped.
        val context = context ?: return
        val url = context.getString(R.string.config_base_url) + context.getString(R.string.LOADING_PATH_CARDS)
        val loaded = try {
            // The saved ids are read once per load, so each card starts with its stored saved
            // state.
            val savedIds = savedIds(context)
            ArrayList(NodeLoader.load(url).getChildrenWithName("Item").map { node ->
                MediaItem(node).also { it.saved = it.id in savedIds }
            })
        } catch (e: Exception) {
            Log.w(TAG, "cards load failed: $url", e)
            null
        }
        // cards and loadFailed change only on the main thread, where show() reads them.
        mainHandler.post {
            cards = loaded
            loadFailed = loaded == null
            show()
        }
    }

    private fun show() {
        val list = list ?: return
        // The failed text goes into the status view, which the list shows as its empty view.
        if (loadFailed) {
            status?.setText(R.string.card_list_failed)
        }
        // With no cards yet, the status view keeps what it shows.
        val cards = cards ?: return
        list.adapter = CardAdapter(list.context).also { it.setItems(cards) }
    }

    /** Opens the option sheet of the item. */
    private fun showOptions(item: MediaItem) {
        val dialog = BottomSheetDialog(requireContext())
        val sheet = layoutInflater.inflate(R.layout.card_list_options, null)
        val saveIcon = sheet.findViewById<ImageView>(R.id.card_option_save_icon)!!
        val saveLabel = sheet.findViewById<TextView>(R.id.card_option_save_label)!!
        // The sheet opens showing the item's current saved state.
        showSaved(item, saveIcon, saveLabel)
        sheet.findViewById<View>(R.id.card_option_save)!!.setOnClickListener(
            CardListFragmentSaveClickListener(this, item, saveIcon, saveLabel, dialog))
        sheet.findViewById<View>(R.id.card_option_share)!!.setOnClickListener(
            CardListFragmentShareClickListener(this, item, sheet.findViewById(R.id.card_option_share_icon)!!,
                sheet.findViewById(R.id.card_option_share_label)!!, dialog))
        dialog.setContentView(sheet)
        dialog.show()
    }

    /** Save: adds the item to the saved items or takes it off, and shows the new state. */
    fun onSaveOptionClick(item: MediaItem, imageView: ImageView, textView: TextView, dialog: BottomSheetDialog, v: View) {
        // The item flips first, so the stored set and the label both follow the new state.
        item.saved = !item.saved
        val context = v.context
        // Copied before changing it, because the set that getStringSet returns must not be
        // modified.
        val savedIds = HashSet(savedIds(context))
        if (item.saved) savedIds.add(item.id) else savedIds.remove(item.id)
        // Adding an id that is already there, or removing one that is absent, leaves the set as it
        // was.
        prefs(context).edit().putStringSet(KEY_SAVED_IDS, savedIds).apply()
        showSaved(item, imageView, textView)
        dialog.dismiss()
    }

    /** Share: offers the item's title and link to the apps that send text. */
    fun onShareOptionClick(item: MediaItem, imageView: ImageView, textView: TextView, dialog: BottomSheetDialog, v: View) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, item.title)
            .putExtra(Intent.EXTRA_TEXT, "${item.title} ${item.link}".trim())
        // The chooser's title is the share option's label.
        startActivity(Intent.createChooser(send, textView.text))
        dialog.dismiss()
    }

    private fun showSaved(item: MediaItem, imageView: ImageView, textView: TextView) {
        imageView.isSelected = item.saved
        textView.setText(if (item.saved) R.string.card_option_saved else R.string.card_option_save)
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun savedIds(context: Context): Set<String> = prefs(context).getStringSet(KEY_SAVED_IDS, null) ?: emptySet()

    private inner class CardAdapter(context: Context) : ArrayListAdapter<MediaItem>(context) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val row = convertView ?: LayoutInflater.from(context).inflate(R.layout.card_list_row, parent, false)
            val item = itemAtIndex(position)
            row.findViewById<TextView>(R.id.card_item_title)!!.text = item.title
            val image = row.findViewById<ImageView>(R.id.card_item_image)!!
            // Cleared first, or a recycled row would show the previous item's image until the new
            // one arrives.
            image.setImageDrawable(null)
            ThumbnailCache.retreiveImage(mainHandler, item.imageUrl, ImageCacheSetter(image), null)
            // Set on every bind, so a recycled row opens the options of the item it now shows.
            row.findViewById<View>(R.id.card_item_options)!!.setOnClickListener { showOptions(item) }
            return row
        }
    }

    companion object {
        /** How long after the fragment is made the cards load. */
        const val LOAD_DELAY_MS = 500L
        private const val PREFS = "card_list"
        /**
         * The saved item ids are kept as one string set under this key in the card_list
         * preferences.
         */
        private const val KEY_SAVED_IDS = "saved_item_ids"
    }
}
