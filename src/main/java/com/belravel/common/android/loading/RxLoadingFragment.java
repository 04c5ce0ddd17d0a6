package com.belravel.common.android.loading;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belravel.common.android.xml.Node;


import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * A fragment fed by an XML document from the app's server. Once its view is made, it loads the
 * address that getLoadingUrlObservable() and getLoadingPathObservable() give, off the main thread,
 * builds T from the parsed document through T's Node constructor (getClazz()), and hands it to
 * onDataAvailable on that background thread; a failed load hands over null.
 */
public abstract class RxLoadingFragment<T> extends Fragment
{
	private static final String TAG = "RxLoadingFragment";

	private Subscription loading;

	/** The server's base address. */
	protected abstract Observable<String> getLoadingUrlObservable();

	/** The document's path under the base address. */
	protected abstract Observable<String> getLoadingPathObservable();

	/** Called off the main thread with the loaded data, or null when the load failed. */
	protected abstract void onDataAvailable(T data);

	/** The data's class: it has a public constructor taking the document's root Node. */
	protected abstract Class<T> getClazz();

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// zip pairs the nth base address with the nth path, and each pair makes one load.
		loading = Observable.zip(getLoadingUrlObservable(), getLoadingPathObservable(), new Func2<String, String, String>()
		{
			@Override
			public String call(String url, String path)
			{
				return url + path;
			}
		}).map(new Func1<String, T>()
		{
			@Override
			public T call(String address)
			{
				try
				{
					// T is made by reflection: without a public constructor taking a Node, every
					// load takes the error path.
					return getClazz().getConstructor(Node.class).newInstance(NodeLoader.load(address));
				}
				catch (Exception e)
				{
					// Wrapped so that a checked exception reaches the error handler, which hands
					// over null.
					throw new RuntimeException("load failed: " + address, e);
				}
			}
		}).subscribeOn(Schedulers.io()).subscribe(new Action1<T>()
		{
			@Override
			public void call(T data)
			{
				// Nothing moves this back to the main thread, so it runs on an io thread and view
				// work here has to be posted.
				onDataAvailable(data);
			}
		}, new Action1<Throwable>()
		{
			@Override
			public void call(Throwable error)
			{
				Log.w(TAG, "load failed", error);
				onDataAvailable(null);
			}
		});
	}

	@Override
	public void onDestroyView()
	{
		// loading is null if onViewCreated never ran. Unsubscribing keeps a later result from
		// reaching a fragment whose view is gone.
		if (loading != null)
			loading.unsubscribe();
		super.onDestroyView();
	}
}
