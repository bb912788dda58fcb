/*
 * Stand-in for the RxActivityResult library (rx_activity_result, rx1 flavour), which the registry does not
 * serve: only the members this app calls. It starts an intent for a result from an activity or a support
 * fragment and emits the Result when the started activity finishes.
 */
package rx_activity_result;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class RxActivityResult {

    private static final String TAG = "rx_activity_result.HeadlessFragment";

    private RxActivityResult() {
    }

    /**
     * Empty in this stub, unlike the library's register, which keeps the application to follow its
     * activities; results here go only to the object passed to on, through a fragment added on
     * that object's fragment manager.
     */
    public static void register(Application application) {
    }

    public static <T> Builder<T> on(T ui) {
        return new Builder<T>(ui);
    }

    public static final class Builder<T> {
        private final T ui;

        Builder(T ui) {
            this.ui = ui;
        }

        public Observable<Result<T>> startIntent(Intent intent) {
            FragmentManager manager;
            if (ui instanceof Fragment) {
                manager = ((Fragment) ui).getChildFragmentManager();
            } else if (ui instanceof FragmentActivity) {
                manager = ((FragmentActivity) ui).getSupportFragmentManager();
            } else {
                return Observable.error(new IllegalArgumentException("not an activity or a support fragment: " + ui));
            }
            HeadlessFragment<T> headless = new HeadlessFragment<T>();
            headless.ui = ui;
            headless.intent = intent;
            manager.beginTransaction().add(headless, TAG).commitAllowingStateLoss();
            return headless.subject.asObservable();
        }
    }

    public static class HeadlessFragment<T> extends Fragment {
        private static final int REQUEST_CODE = 0x5253;
        final PublishSubject<Result<T>> subject = PublishSubject.create();
        T ui;
        Intent intent;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            subject.onNext(new Result<T>(ui, requestCode, resultCode, data));
            subject.onCompleted();
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

}
