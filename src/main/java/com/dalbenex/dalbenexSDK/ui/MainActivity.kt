/*
 * Hosts one WebView that shows the site whose host comes from MainViewModel, colored with values
 * from ThemeColorManager. onCreate does all setup in one pass: theme manager, layout, toolbar and
 * status bar, the logo observer, the start URL, the back button and the bottom navigation. The
 * themeColorManager field is shared by onCreate and getDefaultLogo, and every read uses !!, so it
 * must be assigned before anything reads it. The logo follows the view model's LiveData and falls
 * back to a bundled drawable matched to the theme when the bitmap is null.
 */
package com.dalbenex.dalbenexSDK.ui

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dalbenex.dalbenex.fanaticswebview.R
import com.dalbenex.dalbenexSDK.managers.ThemeColorManager
import com.dalbenex.dalbenexSDK.models.viewmodel.MainViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : AppCompatActivity() {

    private val TAG = MainActivity::class.java.simpleName

    private var themeColorManager: ThemeColorManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned first so the later !! reads here and in getDefaultLogo, which the logo observer
        // reaches, find it set.
        themeColorManager = ThemeColorManager(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_activity)

        val toolbar: Toolbar = findViewById(R.id.toolbar)

        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = supportActionBar

        val primaryColor: Int = themeColorManager!!.getPrimaryColor()
        val secondaryColor: Int = themeColorManager!!.getSecondaryColor()

        // With a dark primary color the window paints the status bar itself in that color;
        // otherwise the status bar is left translucent over the content.
        if (themeColorManager!!.isPrimaryColorDark()) {
            // dark primary color: let the window draw the status bar background and clear FLAG_TRANSLUCENT_STATUS
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // set the status bar background to the primary color
            window.statusBarColor = themeColorManager!!.getPrimaryColor()
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        actionBar?.setBackgroundDrawable(ColorDrawable(primaryColor))

        val title_text = findViewById<TextView>(R.id.title_text)
        title_text.text =  ""
        title_text.setTextColor(secondaryColor)

        val logoButton: ImageView = findViewById(R.id.logo_button)

        val viewModel: MainViewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        // Each emission, including a null bitmap, goes through updateSiteLogo, so the logo view
        // always shows either the site bitmap or the default drawable.
        viewModel.getSiteLogoLiveData().observe(this, object:  Observer<Bitmap?> {
            override fun onChanged(bitmap: Bitmap?) {
                updateSiteLogo(logoButton, bitmap)
            }
        })

        val domain: String? = viewModel.getData()?.host

        val webView: WebView = findViewById(R.id.webview)
        webView.setWebViewClient(WebViewClient())
        webView.settings.javaScriptEnabled = true

        var urlStr: String = ""

        // For a launch with a data URI, only that URI's path is kept; its own host and query are
        // replaced by the view model's host and the fixed _s=mobapp query.
        if (this.intent.scheme != null && this.intent.data != null) {
            urlStr = "https://" + domain + intent.data?.path + "?_s=mobapp"
        } else {
            urlStr = "https://" + domain + "?_s=mobapp"
        }

        webView.loadUrl(urlStr)

        val backBtn = findViewById<ImageButton>(R.id.webBackBtn)
        backBtn.setImageDrawable(getIcon(backBtn.drawable, secondaryColor))
        backBtn.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // Looks the WebView up again by id; it is the same view loaded above.
                val webView = findViewById<WebView>(R.id.webview)
                // Back walks the WebView's history first and closes the activity only when there
                // is no page left to return to.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    this@MainActivity.finish()
                }
            }
        })

        val navigation : BottomNavigationView = findViewById(R.id.bottomNavigationView)

        navigation.setItemBackground(ColorDrawable(primaryColor))

        navigation.itemIconTintList = ColorStateList.valueOf(secondaryColor)

        // Every item rebuilds its URL from the current host on each tap rather than reusing the
        // domain read at startup.
        navigation.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.webAcctBtn -> {
                        webView.loadUrl("https://" +  viewModel.getData()?.host + "/login?nextPathname=/account")
                    }
                    R.id.webCartBtn -> {
                        webView.loadUrl("https://" + viewModel.getData()?.host + "/cart")
                    }
                    R.id.bottomNavHomeBtn -> webView.loadUrl("https://" + viewModel.getData()?.host)
                }
                // Returning true marks the tapped item as selected, even for an id none of the
                // branches handle.
                return true
            }

        })
    }

    private fun getIcon(drawable: Drawable, color: Int): Drawable {
        // mutate() keeps the tint off other drawables that share the same constant state; SRC_IN
        // keeps the icon's alpha shape and replaces its color.
        var drawable = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(drawable, color)
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN)

        return drawable
    }

    private fun getDefaultLogo(): Drawable {
        val defaultToThemeColors: Drawable
        // A dark primary color gets the light logo variant and a light one gets the dark variant,
        // so the logo contrasts with the toolbar.
        if (themeColorManager!!.isPrimaryColorDark()) {
            defaultToThemeColors =  getDrawable(R.drawable.dalbenex_experience_light)!!
        } else {
            defaultToThemeColors = getDrawable(R.drawable.dalbenex_experience_dark)!!
        }

        return defaultToThemeColors
    }

    private fun updateSiteLogo(logoView: ImageView, bitmap: Bitmap?) {
        if (bitmap != null) {
            logoView.setImageBitmap(bitmap)
        } else {
            logoView.setImageDrawable(getDefaultLogo())
        }
        // Set visible after either branch, so the view shows once the first value arrives.
        logoView.visibility = View.VISIBLE
    }
}
