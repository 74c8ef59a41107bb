package com.syrator.time.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldabex.base.http.callback.ResultCallback;
import com.syrator.planet.HostApplication;
import com.syrator.time.Screens;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the product, purchase and wallet job tests: the screen the app started last,
 * taps on list rows, and API calls awaited for a test's own setup or checks.
 */
final class Jobs {
    private Jobs() {
    }

    /** The activity the app started last, asserted to be of the given type, created from the app's own intent. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A click as the user makes it. ButterKnife's click handlers take one click at a time and take
     * the next once the main looper has run, so the looper runs after each click.
     */
    static void click(View view) {
        view.performClick();
        HostApplication.runUntil(() -> true);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row now shown at the adapter position, the list laid out on a phone's screen first. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A finger's tap on the row at the adapter position, for lists that take item touches. */
    static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        float x = (row.getLeft() + row.getRight()) / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        Screens.tap(list, x, y);
    }

    /** Runs an API call through the app's client and returns its answer; a failed call fails the test. */
    @SuppressWarnings("unchecked")
    static <T> T call(NihaoCall<T> call) {
        final Object[] out = new Object[2];
        call.enqueue(new ResultCallback<T>() {
            @Override
            public void onSuccess(T value) {
                out[0] = value;
                out[1] = Boolean.TRUE;
            }

            @Override
            public boolean onResult(int code, T object, Throwable e) {
                throw new AssertionError("call failed: " + code, e);
            }
        });
        HostApplication.runUntil(() -> out[1] != null);
        return (T) out[0];
    }
}
