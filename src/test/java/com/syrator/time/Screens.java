package com.syrator.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syrator.planet.HostApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps a user takes through the screens: the next screen a click starts, the rows of a list, the
 * fragments a screen shows.
 */
public final class Screens {
    private Screens() {
    }

    /** The intent of the screen one of the activities (or the app) starts next, waiting for it. */
    public static Intent started(Activity... from) {
        final Intent[] next = new Intent[1];
        HostApplication.runUntil(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            for (Activity a : from) if (intent == null) intent = shadowOf(a).getNextStartedActivity();
            if (intent != null) next[0] = intent;
            return next[0] != null;
        });
        assertNotNull("a screen was started", next[0]);
        return next[0];
    }

    /** Starts the screen of the intent and makes it visible. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen that the intent names, as the system does for startActivity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen that the activity started next, asserted to be of the type, with the intent it built. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Runs a screen with no content of its own (a loading screen) and returns the intent of the
     * screen it leads to; it is then closed as the device closes it.
     */
    public static Intent through(Class<? extends Activity> type, Intent intent, Activity from) {
        org.robolectric.android.controller.ActivityController<? extends Activity> loader = Robolectric.buildActivity(type, intent).setup();
        Intent next = started(from, loader.get());
        loader.pause().stop().destroy();
        return next;
    }

    /** A finger put down on the view and lifted, as a user taps it: a disabled view ignores it. */
    public static void tap(View view) {
        tap(view, 1, 1);
    }

    /** A finger put down at x, y in the view and lifted at once. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        HostApplication.runUntil(() -> true);
    }

    /** The list itself, or the first one inside the view. */
    public static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static int count(View view) {
        RecyclerView list = list(view);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The shown row at the position, laid out as on a screen. */
    public static View row(View view, int position) {
        RecyclerView list = list(view);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", holder);
        return holder.itemView;
    }

    /** The first shown row holding a view with the id whose text (if given) is the text. */
    public static View rowWith(View view, int id, int textId, String text) {
        for (int i = 0; i < count(view); i++) {
            View row = row(view, i);
            View inner = row.findViewById(id);
            if (inner != null && (text == null || text.equals(((android.widget.TextView) row.findViewById(textId)).getText().toString()))) {
                return inner;
            }
        }
        throw new AssertionError("no row with that view");
    }

    /** The first fragment of the type on the screen or inside its fragments. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
