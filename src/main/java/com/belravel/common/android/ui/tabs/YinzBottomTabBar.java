/*
 * Builds a horizontal row of navigation tabs, one per menu entry plus an optional trailing "more"
 * tab, and highlights the tab that matches the screen the hosting activity is currently showing.
 * setTabs drives everything: it clears old children, inflates each tab from the layout id held in
 * the static resource fields, resets it to unselected colors through initializeTabView, then
 * selects it if its resolved intent or URL matches the current one. The static RESOURCE_ID fields
 * must be assigned before setTabs runs, since every inflate, view lookup and color read uses them.
 * Entry taps go to the activity, while the "more" tap goes to the listener set through
 * setOnMoreButtonClickedListener.
 */
package com.belravel.common.android.ui.tabs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.menu.NavigationSideMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;

import java.util.List;

public class YinzBottomTabBar extends LinearLayout {

    /**
     * Resource ids assigned from outside before any tabs are built; being static, they are shared
     * by every bar in the process.
     */
    public static int RESOURCE_ID_TAB_LAYOUT;
    public static int RESOURCE_ID_LABEL;
    public static int RESOURCE_ID_ICON;
    public static int RESOURCE_ID_ICON_COLOR;
    public static int RESOURCE_ID_LABEL_COLOR;
    public static int RESOURCE_ID_ICON_MORE;
    public static int RESOURCE_ID_ICON_MORE_TEXT;
    public static int RESOURCE_ID_UNSELECTED_TAB_TINT;

    /**
     * Only read inside the "more" tab's click handler, so it must be set before that tab can be
     * tapped.
     */
    private BottomTabListener mListener;

    public YinzBottomTabBar(Context context) {
        super(context);
    }

    public YinzBottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public YinzBottomTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * By calling this, the bottom bar iterates over the nav tabs, inflates a tab for each and calls into initializeTabView().
     * The tab matching the current screen is shown as selected; an optional "more" tab is appended last.
     */
    public void setTabs(final YinzMenuActivity activity, List<NavigationSideMenuEntry> entries, boolean hasMoreButton){
        
        // Clearing first means each call rebuilds the whole row instead of appending to tabs from
        // an earlier call.
        removeAllViews();

        Intent currentIntent = activity.getIntent();
        // A non-null URL from the current intent switches the selection test below from class-name
        // matching to URL matching.
        String ycURL = YinzMenuActivity.GET_YCURL.getYCUrlforIntent(currentIntent);
        // Starts empty rather than null so the equals check below simply fails when the current
        // intent has no component.
        String currentClassName = "";
        if(currentIntent.getComponent() != null){
            currentClassName = currentIntent.getComponent().getClassName();
        }

        for(final NavigationSideMenuEntry entry : entries){

            // Inflated with a null parent, so layout params are set by hand; WRAP_CONTENT width
            // with weight 1.0 lets each tab take an equal share of the row's leftover width.
            final View viewGroupChild = inflate(activity, RESOURCE_ID_TAB_LAYOUT, null);
            viewGroupChild.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));

            // Every tab starts unselected; the matching below may then override its colors, so
            // this call has to come before visuallySelectTab.
            initializeTabView(viewGroupChild, entry);

            ImageView childImageView = viewGroupChild.findViewById(RESOURCE_ID_ICON);
            TextView childTextView = viewGroupChild.findViewById(RESOURCE_ID_LABEL);
            setMenuItemContentDescription(childImageView, entry);
            setMenuItemContentDescription(childTextView, entry);

            String text = entry.title;
            String imageURL = entry.icon_uri;

            // Icons load asynchronously; an entry without an icon URL keeps whatever icon the
            // inflated layout shows.
            if(!TextUtils.isEmpty(imageURL)) {
                Picasso.get().load(imageURL).into(childImageView);
            }
            childTextView.setText(text);


            // Resolved only to compare against the current screen; the click handler navigates
            // through the activity instead.
            Intent intent = YinzMenuActivity.INTENT_RESOLVER.intentForEntryNoAnalytics(activity, entry);
            if(intent != null && intent.getComponent() != null){
                String className = intent.getComponent().getClassName();

                // Class-name matching selects the tab when its target class equals the current
                // one, unless both intents carry the web URL extra with different values, which
                // tells apart web tabs sharing one class. If only one side has the extra, the
                // class match alone selects the tab.
                if(ycURL == null){
                    if(className.equals(currentClassName)){
                        if(!(intent.hasExtra("Web activity extra url") &&
                                activity.getIntent().hasExtra("Web activity extra url")
                                && !activity.getIntent().getStringExtra("Web activity extra url").equals(intent.getStringExtra("Web activity extra url")))){
                            visuallySelectTab(childTextView, childImageView, entry);
                        }
                    }
                }else{
                    // URL matching selects every entry whose URL equals the current intent's URL.
                    if(ycURL.equals(entry.url)){
                        visuallySelectTab(childTextView, childImageView, entry);
                    }
                }

            }

            viewGroupChild.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts an analytics session on the first tap if none exists; if still no
                    // session results, the event is skipped but navigation below still happens.
                    if(!AnalyticsManager.hasCurrentSession() && activity != null){
                        AnalyticsManager.startSession(activity, true);
                    }
                    if(AnalyticsManager.hasCurrentSession()) {
                        AnalyticsManager.registerBottomNavigationClickEvent(entry.title);
                    }
                    activity.navigationItemClicked(entry);
                }
            });

            addView(viewGroupChild);

        }

        // Appended after all entries, so when present it is always the last child.
        if(hasMoreButton) {
            View moreTab = inflate(activity, RESOURCE_ID_TAB_LAYOUT, null);
            moreTab.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));

            ImageView childImageView = moreTab.findViewById(RESOURCE_ID_ICON);
            TextView childTextView = moreTab.findViewById(RESOURCE_ID_LABEL);

            // Loads the drawable resource id through the same image loader used for entry icon
            // URLs.
            Picasso.get().load(RESOURCE_ID_ICON_MORE).into(childImageView);

            childTextView.setText(RESOURCE_ID_ICON_MORE_TEXT);
            // The "more" tab has no entry of its own, so it borrows the first entry's background
            // and unselected colors; with an empty list it keeps the layout's defaults.
            if(!entries.isEmpty()) {
                initializeTabView(moreTab, entries.get(0));
            }

            moreTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!AnalyticsManager.hasCurrentSession() && activity != null){
                        AnalyticsManager.startSession(activity, true);
                    }
                    if(AnalyticsManager.hasCurrentSession()) {
                        // Records the label text resolved from RESOURCE_ID_ICON_MORE_TEXT as the
                        // event name.
                        AnalyticsManager.registerBottomNavigationClickEvent(activity.getString(RESOURCE_ID_ICON_MORE_TEXT));
                    }
                    mListener.moreTabClicked();
                }
            });

            addView(moreTab);

        }
    }

    /**
     * This method is called to set the default tab appearance: background and unselected colors.
     */
    private void initializeTabView(View inflatedTab, NavigationSideMenuEntry entry){

        applyBackground(inflatedTab, entry);

        TextView childTextView = inflatedTab.findViewById(RESOURCE_ID_LABEL);
        ImageView childImageView = inflatedTab.findViewById(RESOURCE_ID_ICON);

        visuallyUnSelectTab(childTextView, childImageView, entry);

    }

    /**
     * Applies the entry's background color when it was constructed via a card,
     * then sets the tab's content description.
     */
    private void applyBackground(View tab, NavigationSideMenuEntry entry){
        // Card-built entries carry their own background color; for other entries the tab's
        // background is left as inflated.
        if (entry.isConstructedViaCard()){
            tab.setBackgroundColor(entry.getBackgroundColor());
        }else {

            int colorFilter = ContextCompat.getColor(tab.getContext(), RESOURCE_ID_UNSELECTED_TAB_TINT);
        }
        // The tab root gets the same content description as its icon and label.
        setMenuItemContentDescription(tab, entry);
    }

    /**
     * This method sets the view's content description to the entry's accessibility text,
     * falling back to the entry's title.
     */
    private void setMenuItemContentDescription(View view, NavigationSideMenuEntry entry){
        // Null or empty accessibility text falls back to the entry title.
        if (TextUtils.isEmpty(entry.getAccessibilityText())){
            view.setContentDescription(entry.title);
        } else {
            view.setContentDescription(entry.getAccessibilityText());
        }
    }

    /**
     * Card-built entries use their own selected tint for both text and icon; others use the
     * separate label and icon color resources.
     */
    private void visuallySelectTab(TextView tabTextView, ImageView tabImageView, NavigationSideMenuEntry entry){
        if (entry.isConstructedViaCard()) {
            tabTextView.setTextColor(entry.getSelectedTintColor());
            tabImageView.setColorFilter(entry.getSelectedTintColor());
        }else {
            tabTextView.setTextColor(ContextCompat.getColor(tabTextView.getContext(), RESOURCE_ID_LABEL_COLOR));
            tabImageView.setColorFilter(ContextCompat.getColor(tabImageView.getContext(), RESOURCE_ID_ICON_COLOR));
        }
    }

    /**
     * Unselected state uses one tint for text and icon alike, taken from the entry when card-built
     * and from RESOURCE_ID_UNSELECTED_TAB_TINT otherwise.
     */
    private void visuallyUnSelectTab(TextView tabTextView, ImageView tabImageView, NavigationSideMenuEntry entry){
        if (entry.isConstructedViaCard()) {
            tabTextView.setTextColor(entry.getUnselectedTintColor());
            tabImageView.setColorFilter(entry.getUnselectedTintColor());
        }else {
            tabTextView.setTextColor(ContextCompat.getColor(tabTextView.getContext(), RESOURCE_ID_UNSELECTED_TAB_TINT));
            tabImageView.setColorFilter(ContextCompat.getColor(tabImageView.getContext(), RESOURCE_ID_UNSELECTED_TAB_TINT));
        }
    }

    /**
     * Callback for the "more" tab, which has no navigation entry to hand to the activity.
     */
    public interface BottomTabListener {
        void moreTabClicked();
    }

    public void setOnMoreButtonClickedListener(BottomTabListener listener){
        mListener = listener;
    }

}
