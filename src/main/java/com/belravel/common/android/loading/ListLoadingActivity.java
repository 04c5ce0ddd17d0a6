package com.belravel.common.android.loading;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobileapp.R;

import java.io.InputStream;

/**
 * A list screen fed by an XML document from the app's server: config_base_url plus the string of
 * getLoadingPath(), loaded off the main thread. The parsed document goes to loadWithNode and then
 * populate, both on the main thread; a failed load uses the raw resource getCannedLoadingId().
 */
public abstract class ListLoadingActivity<T> extends YinzMenuActivity implements AdapterView.OnItemClickListener
{
	private static final String TAG = "ListLoadingActivity";

	protected ListView list;
	protected ArrayListAdapter<T> listAdapter;
	private View refreshButton;

	/** Reads the loaded document. */
	protected abstract void loadWithNode(Node node);

	/** Shows what loadWithNode read. */
	protected abstract void populate();

	/** Raw resource of the document used when the load fails. */
	protected abstract int getCannedLoadingId();

	/** String resource of the document's path under config_base_url. */
	protected abstract int getLoadingPath();

	protected abstract ArrayListAdapter<T> getAdapter();

	/** Whether the title bar gets a refresh button that loads again. */
	protected boolean usesRefreshButton()
	{
		return false;
	}

	@Override
	protected void populateViews()
	{
		setContentView(R.layout.list_loading_activity);
		list = (ListView) findViewById(R.id.list_loading_list);
		// The adapter is made once for each populateViews, and the list is wired up before the
		// first load starts.
		listAdapter = getAdapter();
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
		load();
	}

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		if (usesRefreshButton())
		{
			refreshButton = titlebar.setRightIconButton(R.drawable.icon_refresh, this);
			refreshButton.setContentDescription(getString(R.string.acc_titlebar_button_refresh));
		}
	}

	@Override
	public void onClick(View view)
	{
		// The refresh button reloads, and the click is still passed on to the base class.
		if (view == refreshButton)
			load();
		super.onClick(view);
	}

	/** Loads the document in the background and hands it over on the main thread. */
	protected void load()
	{
		final String url = getString(R.string.config_base_url) + getString(getLoadingPath());
		// Each call starts a new thread, so repeated refresh taps run loads side by side and may
		// finish in any order.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final Node node = fetch(url);
				mainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// The activity may be destroyed by the time the load ends, and its views
						// must not be touched then.
						if (isDestroyed())
							return;
						loadWithNode(node);
						// populate runs after loadWithNode, so it shows what was just read.
						populate();
					}
				});
			}
		}).start();
	}

	private Node fetch(String url)
	{
		try
		{
			return NodeLoader.load(url);
		}
		catch (Exception e)
		{
			// Any failure, whether the network or parsing, falls back to the bundled document.
			Log.w(TAG, "load failed, using the canned document: " + url, e);
		}
		try (InputStream in = getResources().openRawResource(getCannedLoadingId()))
		{
			return Node.parse(in);
		}
		catch (Exception e)
		{
			// The bundled document has to parse; otherwise this exception ends the background
			// thread.
			throw new IllegalStateException("canned document unreadable", e);
		}
	}
}
