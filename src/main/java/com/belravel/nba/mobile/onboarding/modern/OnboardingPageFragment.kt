/*
 * Builds the view of one onboarding page, which is looked up in ModernOnboardingManager by the id
 * that newInstance stores in the fragment's arguments. The title, the description, one Button per
 * page button and an optional skip link are filled in from that page. Clicks, and the launch
 * actions on the first creation of the view, go to the host's OnboardingPageInteractionListener.
 * The fragment holds that listener only between attach and detach.
 */
package com.belravel.nba.mobile.onboarding.modern

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager
import com.belravel.common.android.onboarding.modern.Page
import com.belravel.nba.mobile.onboarding.modern.listener.OnboardingPageInteractionListener
import com.belravel.nba.mobileapp.R

/**
 * Shows one onboarding page: its title, description, buttons and skip. Clicks, and the page's launch
 * actions when it is first shown, go to the activity's OnboardingPageInteractionListener.
 */
class OnboardingPageFragment : Fragment() {
    private var page: Page? = null
    /**
     * Null when the host context does not implement the listener, or after detach; clicks then do
     * nothing.
     */
    private var listener: OnboardingPageInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnboardingPageInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the lookup gives no page, onCreateView returns the inflated layout unfilled.
        page = ModernOnboardingManager.getInstance().getPage(arguments?.getString(ARG_PAGE_ID))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.onboarding_page, container, false)
        val page = page ?: return view
        view.findViewById<TextView>(R.id.onboarding_page_title)!!.text = page.title
        view.findViewById<TextView>(R.id.onboarding_page_description)!!.text = page.description
        val buttons = view.findViewById<LinearLayout>(R.id.onboarding_page_buttons)!!
        // Buttons are made in code, in the page's order, and each one forwards its own type and
        // actions.
        for (button in page.buttons) {
            val buttonView = Button(inflater.context)
            buttonView.text = button.text
            buttonView.setOnClickListener { listener?.onButtonClick(button.type, button.actions) }
            buttons.addView(buttonView)
        }
        val skipView = view.findViewById<TextView>(R.id.onboarding_page_skip)!!
        val skip = page.skip
        if (skip != null) {
            skipView.text = skip.text
            skipView.setOnClickListener { listener?.onSkipClick(skip.type) }
        } else {
            skipView.visibility = View.GONE
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val launch = page?.launch
        // savedInstanceState is null only on the first creation, so launch actions do not run
        // again after a recreation such as a rotation; an empty action list is never sent.
        if (savedInstanceState == null && launch != null && launch.actions.isNotEmpty()) {
            listener?.onLaunchActions(launch.type, launch.actions)
        }
    }

    companion object {
        private const val ARG_PAGE_ID = "page id"

        /**
         * The fragment of the page. The page becomes the activity's current page number here, as
         * the activity sets its progress right after asking for the fragment.
         */
        @JvmStatic
        fun newInstance(page: Page): OnboardingPageFragment {
            // This is a static shared across the activity, so the page of the last fragment asked
            // for wins, even before that fragment is shown.
            ModernOnboardingActivity.pageNumber = page.number
            val fragment = OnboardingPageFragment()
            fragment.arguments = Bundle().apply { putString(ARG_PAGE_ID, page.id) }
            return fragment
        }
    }
}
