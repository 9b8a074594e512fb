/*
 * A fluent entry point that sets the picker options and returns an Observable of the chosen
 * images. Every instance writes into the shared PickerManager config, so each create() or of()
 * replaces the options of any earlier selector. select() attaches a headless PickerResultFragment.
 * Once that fragment reports a granted permission, it launches ZYPickerActivity and relays the
 * first result list.
 */
package com.altetro.zy.picture;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;

import com.altetro.zy.picture.bean.ImageItem;
import com.altetro.zy.picture.ui.ZYPickerActivity;
import com.altetro.zy.picture.ui.fragment.PickerResultFragment;
import com.altetro.zy.utils.ImageLoader2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.List;

public class PictureSelector {
    /**
     * Replaces the shared config immediately, so setters called on an older selector now change
     * this new config.
     */
    private PictureSelector(PickerConfig config) {
        PickerManager.getInstance().setConfig(config);
    }

    static PictureSelector of(PickerConfig config) {
        return new PictureSelector(config);
    }

    public static PictureSelector create() {
        return new PictureSelector(new PickerConfig());
    }

    public PictureSelector setSingleImage(boolean single) {
        PickerManager.getInstance().setMode(single ? PickerConfig.Mode.SINGLE_IMG : PickerConfig.Mode.MULTIPLE_IMG);
        return this;
    }

    public PictureSelector showCamera(boolean showCamera) {
        PickerManager.getInstance().setShowCamera(showCamera);
        return this;
    }

    public PictureSelector maxCount(int count) {
        PickerManager.getInstance().setMaxCount(count);
        return this;
    }

    public Observable<List<ImageItem>> select(Activity activity) {
        final FragmentManager fragmentManager = activity.getFragmentManager();
        return startPicker(fragmentManager);
    }

    public Observable<List<ImageItem>> select(Fragment fragment) {
        // Uses the manager that hosts the given fragment, so the result fragment is added beside
        // it.
        final FragmentManager childFragmentManager = fragment.getFragmentManager();
        return startPicker(childFragmentManager);
    }

    /**
     * The result fragment is looked up by its class-name tag and reused, which stops repeated
     * select() calls from stacking up extra fragments. A detached fragment is reattached so it can
     * start the activity and receive its result.
     */
    private Observable<List<ImageItem>> startPicker(FragmentManager fragmentManager) {
        PickerResultFragment fragment = (PickerResultFragment) fragmentManager
                .findFragmentByTag(PickerResultFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = PickerResultFragment.newInstance();
            fragmentManager.beginTransaction()
                    .add(fragment, fragment.getClass().getSimpleName())
                    .commit();
        } else if (fragment.isDetached()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.attach(fragment);
            transaction.commit();
        }

        final PickerResultFragment resultFragment = fragment;
        // Emissions of false are dropped, so a denied permission produces no item and no error.
        return fragment.permissionGranted()
                .filter(new AppendOnlyLinkedArrayList.NonThrowingPredicate<Boolean>() {
                    @Override
                    public boolean test(Boolean granted) {
                        return granted;
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<List<ImageItem>>>() {
                    @Override
                    public ObservableSource<List<ImageItem>> apply(@NonNull Boolean aBoolean) throws Exception {
                        Intent intent = new Intent(resultFragment.getActivity(), ZYPickerActivity.class);
                        // The activity is started from the fragment with request code 256, so the
                        // result comes back to that fragment, and its results() stream supplies
                        // the images.
                        resultFragment.startActivityForResult(intent, 256);
                        return resultFragment.results();
                    }
                })
                .take(1);
    }

    public static void setImageLoader(ImageLoader2 imageLoader) {
        PickerManager.getInstance().setImageLoader(imageLoader);
    }
}
