package harness;

import android.os.Handler;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * EventBus hands main-thread events on through one Handler message at a time and waits for that
 * message before it sends the next. Robolectric drops the main looper's messages between tests, so
 * an event posted just as a test ended leaves that poster waiting for good and no later test gets
 * its main-thread events. A session calls free() first: a waiting poster is sent its message anew.
 */
public final class MainThreadEvents {

    private MainThreadEvents() {
    }

    public static void free() {
        try {
            Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Object poster = posterField.get(EventBus.getDefault());
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            if (active.getBoolean(poster)) {
                Handler handler = (Handler) poster;
                handler.sendMessage(handler.obtainMessage());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
