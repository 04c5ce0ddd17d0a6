/*
 * Drives SeatLocationView through each SeatLocationStateType and checks the label's text, the
 * visibility of the label, value and general-admission views, and isFieldVisible. The view is
 * built from plain TextViews with "SEAT" as its default label. JUnit makes a new instance per
 * test, so each test gets fresh views. The last test checks that a message sent through the
 * jump-to-order handler reaches an observer of its LiveData.
 */
package com.dranotix.presencesdk.event_tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeatLocationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TextView label = new TextView(context);
    private final TextView value = new TextView(context);
    private final TextView generalAdmission = new TextView(context);
    /**
     * SEAT is the label used when no override applies.
     */
    private final SeatLocationView view = new SeatLocationView(label, value, "SEAT", generalAdmission);

    @Test
    public void defaultAndOverriddenStatesSetTheLabel() {
        view.invoke(SeatLocationStateType.Default.INSTANCE);
        assertEquals("SEAT", label.getText().toString());
        view.invoke(new SeatLocationStateType.Overriden("BOX"));
        assertEquals("BOX", label.getText().toString());
        // A blank override falls back to the default label.
        view.invoke(new SeatLocationStateType.Overriden("  "));
        assertEquals("SEAT", label.getText().toString());
        // Outside general admission, the general-admission label stays invisible and the field
        // counts as visible.
        assertEquals(View.INVISIBLE, generalAdmission.getVisibility());
        assertTrue(view.isFieldVisible());
    }

    @Test
    public void suppressedHidesTheField() {
        view.invoke(SeatLocationStateType.Suppressed.INSTANCE);
        // Suppressed hides label and value with INVISIBLE, so they keep their space in layout.
        assertEquals(View.INVISIBLE, label.getVisibility());
        assertEquals(View.INVISIBLE, value.getVisibility());
        assertFalse(view.isFieldVisible());
    }

    @Test
    public void generalAdmissionShowsItsLabelAndHidesTheFieldAsAsked() {
        // The GA state carries the visibility to apply to the field. GONE here removes label and
        // value from layout while the GA label shows.
        view.invoke(new SeatLocationStateType.GeneralAdmission(SeatLocationStateType.GeneralAdmission.GAViewState.GONE));
        assertEquals(View.VISIBLE, generalAdmission.getVisibility());
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(View.GONE, value.getVisibility());

        // With INVISIBLE the value stays in layout but hidden, and the field counts as not
        // visible.
        view.invoke(new SeatLocationStateType.GeneralAdmission(SeatLocationStateType.GeneralAdmission.GAViewState.INVISIBLE));
        assertEquals(View.INVISIBLE, value.getVisibility());
        assertFalse(view.isFieldVisible());
    }

    @Test
    public void jumpToOrderMessageReachesAnObserver() {
        List<String> seen = new ArrayList<>();
        Observer<String> observer = seen::add;
        JumpToOrderEventDelegate.HandlerResponse handler = JumpToOrderEventDelegate.INSTANCE.getHandler();
        // observeForever needs no lifecycle owner. The observer is removed before asserting so the
        // shared INSTANCE keeps no reference to this test's list.
        handler.getResponseMessage().observeForever(observer);
        handler.sendResponseMessage("order 42 not found");
        handler.getResponseMessage().removeObserver(observer);
        // Exactly the one message was seen between adding and removing the observer.
        assertEquals(List.of("order 42 not found"), seen);
    }
}
