package com.belravel.common.android.util;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An event bus: what is posted reaches every current subscriber of the same bus. The default bus and
 * named ones (such as "ANALYTICS_BUS") are separate.
 */
public class RxBus
{
	private static final RxBus defaultBus = new RxBus();
	/**
	 * Accessed only inside the synchronized getNamedInstance.
	 */
	private static final Map<String, RxBus> namedBuses = new HashMap<>();

	/**
	 * Serialized, so posts from several threads reach subscribers one at a time. A PublishSubject
	 * gives a subscriber only events posted after it subscribed.
	 */
	private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

	public static RxBus getInstance()
	{
		return defaultBus;
	}

	public static synchronized RxBus getNamedInstance(String name)
	{
		RxBus bus = namedBuses.get(name);
		if (bus == null)
		{
			bus = new RxBus();
			// The same name always gives the same bus, and buses are never removed.
			namedBuses.put(name, bus);
		}
		return bus;
	}

	public void post(Object event)
	{
		subject.onNext(event);
	}

	public Observable<Object> toObservable()
	{
		return subject;
	}
}
